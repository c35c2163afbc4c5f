// Stand-in for com.borland.dbswing.DBPasswordPrompter (dbSwing): the login dialog bean; only its bean info refers to it.
package com.borland.dbswing;

public class DBPasswordPrompter {
}
