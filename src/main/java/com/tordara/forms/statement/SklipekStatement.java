/*
 * Downloads a statement document stored under a CMS id and opens it locally. Callers set the id
 * with setIdCms, may set the file extension with setStatementExt, and then call open. open asks a
 * database procedure for a token and builds the download URL from the id and that token. It then
 * saves the file into the files folder of the configured Aron directory and opens it there.
 */
package com.tordara.forms.statement;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Main;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FileUtils;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;

import java.io.File;
import java.net.URL;
import java.util.ResourceBundle;

/**
 * Vypis ulozeny ve Sklipku (ID_cms): stahne ho do ARON_DIRECTORY/files a otevre (stejne jako
 * FioColumn.getSklipekColumn a SklipekTemplatesManagerFrame2).
 */
public class SklipekStatement {
	protected static ResourceBundle res = Main.getResource();
	protected ErrHandler err = new ErrHandler(getClass());

	private long idCms = 0;

	/**
	 * Pripona souboru vypisu (napr. pdf).
	 */
	private String statementExt = null;

	public SklipekStatement() {
	}

	public void setIdCms(long idCms) {
		this.idCms = idCms;
	}

	public void setStatementExt(String statementExt) {
		this.statementExt = statementExt;
	}

	/**
	 * Stahne vypis ze Sklipku a otevre ho.
	 */
	public void open() {
		// An id below 1, including the default 0, shows a message and stops before any database
		// call.
		if (idCms < 1) {
			err.showMessage(res.getString("s10085"));
			return;
		}
		// ID_cms is the only parameter declared for the procedure, and its token result column is
		// read only after execute.
		FioParams tokenParams = new FioParams(new Column[] {new FioColumn("ID_cms")});
		tokenParams.setLong("ID_cms", idCms);
		FioProcedure tokenProcedure = FioProcedureManager.get().newFioProcedure(
				"fioowner.aron_cms_get_token @seskey=:seskey,@ID_cms=:ID_cms", tokenParams);
		tokenProcedure.execute(true);
		String url = Utils.getUrlDocumentSklipek(idCms, tokenProcedure.getString("token"));
		// Without a URL nothing is downloaded, and no message is shown here.
		if (url == null) {
			return;
		}
		// For id 42 and extension pdf the file name is vypis_42.pdf, while a null or empty
		// extension leaves the name without a dot.
		String destFile = AronProperties.get(AronProperty.ARON_DIRECTORY) + File.separator + "files" + File.separator
				+ "vypis_" + idCms + (statementExt == null || statementExt.length() == 0 ? "" : "." + statementExt);
		// Download and open failures, including a malformed URL, are shown as a message and not
		// rethrown.
		try {
			FileUtils.downloadFile(new URL(url), destFile);
			FileUtils.openFile(destFile);
		} catch (Exception ex) {
			err.showMessage(ex.getLocalizedMessage(), ex);
		}
	}
}
