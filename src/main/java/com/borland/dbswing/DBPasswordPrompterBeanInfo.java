/*
 * Supplies designer property metadata for DBPasswordPrompter: the constructor sets the bean class
 * and builds six rows, for database, frame, password, title, userName and maxAttempts, each
 * pairing the property name with a Res text and two empty strings.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class DBPasswordPrompterBeanInfo extends BasicBeanInfo implements Serializable {

    public DBPasswordPrompterBeanInfo() {
        beanClass = DBPasswordPrompter.class;
        propertyDescriptors = new String[][] {
                            { "database",  Res._BI_DBPassPrompt_database, "", "" },
                            { "frame",     Res._BI_DBPassPrompt_frame, "", "" },
                            { "password",  Res._BI_DBPassPrompt_password, "", "" },
                            { "title",     Res._BI_DBPassPrompt_title, "", "" },
                            { "userName",  Res._BI_DBPassPrompt_userName, "", "" },
                            { "maxAttempts", Res._BI_DBPassPrompt_maxAttempts, "", ""}
                  };
    }
}
