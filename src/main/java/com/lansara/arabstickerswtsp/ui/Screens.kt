package com.lansara.arabstickerswtsp.ui

/**
 * The Compose destinations; each route starts with the enum name.
 */
enum class Screens {
    SPLASH, MAIN, PACK_DETAILS, CATEGORIES, INNER_CATEGORY, RANDOM, EDITOR_PACKS, EDITOR_PACK, EDITOR,
    EDITOR_SELECTION
}
