// Stand-in for com.borland.dbswing.IntlSwingSupport (dbSwing): the locale support bean; only its bean info refers to it.
package com.borland.dbswing;

public class IntlSwingSupport {
}
