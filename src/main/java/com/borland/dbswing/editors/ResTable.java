package com.borland.dbswing.editors;

public class ResTable extends Res.Table {
    static private final String theseStrings[] = {
"<default>",// _BI_default
"German",// _BI_German
"Greek",// _BI_Greek
"Spanish",// _BI_Spanish
"French",// _BI_French
"Croatian",// _BI_Croatian
"Italian",// _BI_Italian
"Korean",// _BI_Korean
"Norwegian",// _BI_Norwegian
"Russian",// _BI_Russian
"Turkish",// _BI_Turkish
"Chinese (China)",// _BI_Chinese_China
"Chinese (Taiwan)"// _BI_Chinese_Taiwan
  	};

    public final static String signature = "";
    public ResTable() {
        strings = theseStrings;
        id = "package com.borland.dbswing.editors;  res";
        CRC32 = 2918378070l;
    }
}
