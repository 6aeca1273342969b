/*
 * Enum constants that name stored preference values; the services below read
 * USER_DATA.INT_USER_ID, USER_DATA.INT_TYPE and PERIOD.INT_PERIOD_ID with a default when nothing
 * is stored.
 */
package com.jallenia.studentmanager.enums;

public interface PreferenceConstants {
    enum USER_DATA {
        INT_USER_ID,
        STRING_INSTITUTION_CODE,
        INT_TYPE,

        /** Подразделение */
        INT_COMPANY_ID,

        STRING_EMAIL,
        STRING_PASSWORD,
        BOOL_IS_LOGIN,
    }

    enum PERIOD {
        INT_PERIOD_ID,
        STRING_PERIOD_INSTITUTION_CODE,
        STRING_PERIOD_NAME,
        INT_PERIOD_STATUS,
    }

    enum DEVICE_SETTING {
        STRING_LANGUAGE
    }
}
