// Stand-in for Minecraft's ClientPlayNetworkHandler, intermediary class_634: the connection to a world or server
package net.minecraft;

public class class_634 {
}
