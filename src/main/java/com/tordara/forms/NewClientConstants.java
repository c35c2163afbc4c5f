/*
 * Holds integer constants grouped by name prefix: small indexes from 0 to 6 and six-digit codes,
 * with each OPR_ value next to its matching _ANO, _NE or other variants. The class is marked
 * deprecated, so compilers warn wherever it is still referenced.
 */
package com.tordara.forms;

@Deprecated
public class NewClientConstants {
	/**
	 * These indexes are not the same as NewAccountFrame's form indexes, which run 0 to 3.
	 */
	public final static int IDENT = 0;
	public final static int DETAIL = 1;
	public final static int ACCOUNT = 4;
	public final static int DOCUMENTS = 5;
	public final static int ELECTRONICS = 6;
	public final static int RZO_NORMAL = 724201;
	public final static int RZO_RIZIKO = 724202;
	public final static int RZO_NEBRAT = 724203;
	public final static int PEO_ANO = 724301;
	public final static int NUK_ANO = 724501;
	public final static int NUK_ANO_DZ = 724451;
	
	public final static int OPR_RZO = 724200;
	public final static int OPR_PEO = 724300;
	public final static int OPR_NUK = 724500;
	public final static int OPR_NUK_DZ = 724500;
	public final static int OPR_MVZ = 724400;
    public final static int OPR_FOP = 724600;
	public final static int MVZ_ANO = 724401;
	public final static int MVZ_NE = 724402;
}
