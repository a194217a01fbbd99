package com.lornelio.justLikeengconversation;

/**
 * The first and second language codes of the settings.
 */
public class SetLangUage {
    MainActivity MainX = new MainActivity();

    String SetS1Lg() {
        return MainX.Setup().s1Language;
    }

    String SetS2Lg() {
        return MainX.Setup().s2Language;
    }
}
