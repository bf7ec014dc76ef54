/*
 * Eight zero-padded pay codes, listed in the same suffix order as PayCodeDx.
 */
package com.privera.traincrisis.iqiyi;

public class ConfigJd {
    public static final String[] PayCodeJd = {
            "004",
            "008",
            "007",
            "006",
            "005",
            "009",
            "010",
            "011",

    };
}
