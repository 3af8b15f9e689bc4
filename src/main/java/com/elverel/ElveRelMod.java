/*
 * Common-side entry point that only logs startup; it supplies the mod id and the shared logger
 * used by the client-side timer classes.
 */
package com.elverel;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ElveRelMod implements ModInitializer {
    public static final String MOD_ID = "elverel";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("MC Timer Mod initialized!");
    }
}
