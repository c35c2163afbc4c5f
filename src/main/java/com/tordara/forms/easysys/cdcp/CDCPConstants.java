/*
 * Integer codes for CDCP components: eleven POK_CDCP instruction codes from 130050 to 130060 and
 * two PVS message codes. All are package-private, so only classes in this package can read them.
 */
package com.tordara.forms.easysys.cdcp;

/**
 * Konstanty pro CDCP komponenty
 * 
 */
public final class CDCPConstants {
  // konstanty pokynu CDCP
  static final int POK_CDCP_85101N = 130050;
  static final int POK_CDCP_85101Z = 130051;
  static final int POK_CDCP_85102N = 130052;
  static final int POK_CDCP_85102C = 130053;
  static final int POK_CDCP_85230 = 130054;
  static final int POK_CDCP_85231 = 130055;
  static final int POK_CDCP_40301 = 130056;
  static final int POK_CDCP_40302 = 130057;
  static final int POK_CDCP_40308 = 130058;
  static final int POK_CDCP_40316 = 130059;
  static final int POK_CDCP_STAV_UCTU = 130060;


  // zpravy z pvs pro cdcp
  static final int PVS_OK = 140001;
  /**
   * The PVS codes use a separate 140000 range from the instruction codes.
   */
  static final int PVS_BAD = 140002;
}
