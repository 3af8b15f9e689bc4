// Stand-in for Minecraft's ClientWorld, intermediary class_638: only whether there is one matters
package net.minecraft;

public class class_638 {
}
