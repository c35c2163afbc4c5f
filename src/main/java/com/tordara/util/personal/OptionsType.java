/*
 * Manager kinds; getOptionsType maps connection type 3 to EASYSYS and every other value to
 * ARON_WITHOUT_EASYSYS.
 */
package com.tordara.util.personal;

//typy options manageru
public enum OptionsType {
    EASYSYS
    ,ARON_WITHOUT_EASYSYS;

    public static OptionsType getOptionsType(int connectionType) {
        if (connectionType == 3) {
            return OptionsType.EASYSYS;
        } else {
            return OptionsType.ARON_WITHOUT_EASYSYS;
        }
    }
}
