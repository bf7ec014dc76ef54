/*
 * Eight pay code strings in fixed order; array index does not match numeric suffix.
 */
package com.privera.traincrisis.iqiyi;

public class ConfigDx {
    public static final String[] PayCodeDx = {

            "TOOL4",
            "TOOL8",
            "TOOL7",
            "TOOL6",
            "TOOL5",
            "TOOL9",
            "TOOL10",
            "TOOL11",

    };
}
