/*
 * Static helpers for a Swing client. They open URLs and help pages through an external browser
 * command and compare values null-safely. They validate identifiers with checksums (birth numbers,
 * company numbers, bank accounts and prefixes, registration numbers, NIDs, emails, phones) and
 * compute public-key fingerprints either through a socket exchange or locally with SHA-256. They
 * also run named stored procedures through FioProcedureManager or EasySProcedure to look up
 * accounts, people and branches. The validators share the resource bundle `res` for user-facing
 * messages and the ErrHandler `err`, and they show an error dialog only when their showErrors flag
 * is true. Most database helpers build a parameter set, execute, wait for the dataset and read a
 * named column.
 */
package com.tordara.util;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.dbtools.MessageTypes;
import com.tordara.forms.Application;
import com.tordara.forms.Main;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.util.log.ErrHandler;
import com.google.common.io.BaseEncoding;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.Socket;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.sql.Types;
import java.text.DateFormat;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Only static members and a private constructor, so callers never instantiate it; the static
 * fields below are initialised once, when the class is first loaded.
 */
public class Utils {
    /**
     * Flag identifiers, numbered 1 to 6, that getFlag maps to icon resource paths and
     * getFlagIdFromUcetni returns.
     */
    public static final int FLG_CZE = 1;
    public static final int FLG_ENG = 2;
    public static final int FLG_HUN = 3;
    public static final int FLG_POL = 4;
    public static final int FLG_SLO = 5;
    public static final int FLG_SVK = 6;
    /**
     * Person-type codes passed as typOsoby to isValidNid to choose which NID prefixes are
     * accepted.
     */
    public static final int OTY_FYZICKA = 110003;
    public static final int OTY_PRAVNICKA = 110009;
    /**
     * Lookup table indexed by a 4-bit nibble (0 to 15) in getFingerPrint3; it yields lowercase
     * hex, so a byte 0xA7 becomes the two chars 'a' and '7'.
     */
    public static final char[] HEX_DIGITS_LOWER = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    
    private Utils() { }
    
    /**
     * Resource bundle taken from Main when the class loads; every user message key such as "s7020"
     * is resolved through it.
     */
    static ResourceBundle res = Main.getResource();
    static final ErrHandler err = new ErrHandler(Utils.class);

    /**
     * Class constants compared in isFrame; objClass marks the top of the superclass walk.
     */
    private static final Class fif = com.tordara.swing.FioInternalFrame.class;
    private static final Class fd = com.tordara.swing.FioDialog.class;
    private static final Class objClass = Object.class;
    
    // alias procesu - poslednich 6 cifer casu prvniho dotazu
    private static long hostProcessAlias = 0;
    
    /**
     * Otevre novou zalozku v prohlizeci, ve tvaru <url z AronProperties pro danou stranku> + id
     * 
     * @param typeOfPage - urcuje typ stranky, viz AronProperty
     * @param id - id objektu, ktery se ma v prohlizeci zobrazit
     */
    public static void openBrowser(AronProperty typeOfPage, long id) {
        // The id is appended straight after the configured base URL, with no separator added, so
        // the property value must already end where the id belongs.
        String url = AronProperties.get(typeOfPage) + id;
        openBrowser(url);
    }
    
    /**
     * Same as the long overload, but the id is concatenated as text, so any string ends up in the
     * URL unchanged.
     */
    public static void openBrowser(AronProperty typeOfPage, String id) {
        String url = AronProperties.get(typeOfPage) + id;
        openBrowser(url);
    }
    
    /**
     * Otevre novou zalozku v prohlizeci, ve tvaru <url>
     * 
     * @param url - posila se primo do command line
     */
    public static void openBrowser(String url) {
        // The command is the tokenised OPEN_BROWSER property followed by the URL as the last
        // argument, so the configured program receives the URL as its final parameter.
        List<String> command = new ArrayList<String>();
        command.addAll(FileUtils.getCmdFromProperties(AronProperties.get(AronProperty.OPEN_BROWSER)));
        command.add(url);
        
        // Starts a short-lived wait-cursor thread before launching the process, so the user sees
        // activity while the browser starts.
        new FileUtils.WaitCursorForAMomentThread().start();
        try {
            // ProcessBuilder.start returns as soon as the process launches; the method does not
            // wait for the browser or read its output.
            new ProcessBuilder(command).start();
        } catch (IOException ioe) {
            // A launch failure, for example a missing executable, is reported to the user through
            // ErrHandler rather than thrown to the caller.
            err.showMessage(res.getString("s7020") + " (OPEN_BROWSER).", ioe);
        }
    }
    
    /**
     * Zobrazi danou stranku z wiki.
     */
    public static void showHelp(String identifikace) {
        // Help pages are addressed as wiki base URL + "index.php/" + identifier.
        openBrowser(Application.getWikiUrl() + "index.php/" + identifikace);
    }
    
    /**
     * A non-zero id is appended after a dash, so ("Foo", 5) opens page "Foo-5", while id 0 opens
     * plain "Foo".
     */
    public static void showHelp(String identifikace, long id) {
        if (id != 0) showHelp(identifikace + "-" + id);
        else showHelp(identifikace);
    }
    
    /**
     * Uses the fully qualified class name, so showHelp(com.a.B.class, 3) opens the page
     * "com.a.B-3".
     */
    public static void showHelp(Class c, long id) {
        showHelp(c.getName(), id);
    }
    
    public static void showHelp(Class c) {
        showHelp(c.getName(), 0);
    }
    
    /**
     * Zjisti, zda trida nebo nektery jeji predek je FioInternalFrame nebo FioDialog
     */
    public static boolean isFrame(Class cls) {
        // Walks up the superclass chain from cls and stops at Object, at null (interfaces and
        // primitives have no superclass) or at the first match. Passing null returns false.
        boolean ok = false;
        while (cls != null && !cls.equals(objClass) && !ok){
            if (cls.equals(fif) || cls.equals(fd)) ok = true;
            cls = cls.getSuperclass();
        }
        return ok;
    }

    /**
     *  Kontroluje, zda jsou promenne (tzn. data typu Variant.*) stejne. 
     *  
     *  Pokud jsou promenne ruzneho typu, porovnavaji se jejich zobrazovane hodnoty.
     * 
     * @param first
     * @param second
     * @return
     */
    public static boolean equalsVars(Variant first, Variant second) {
        // Enters the comparison only when at least one side holds a real value; two nulls, two
        // Variant-nulls, or one of each are treated as equal and reach the final return true.
        if ((first != null && !first.isNull()) || (second != null && !second.isNull())) {
            // At this point one side has a value, so a Java null on the other side means unequal.
            if (first == null || second == null) return false;
            // Variants of different types cannot be compared by equals, so their display texts are
            // compared instead, e.g. an int 5 and a string "5" both display "5" and count as
            // equal.
            if (first.getType() != second.getType()) {
                // A null display value on the first side matches a second side whose display is
                // also null or is the literal text "null".
                if (first.getDisplayValue() == null) {
                    if (second.getDisplayValue() != null && !second.getDisplayValue().equals("null")) return false;
                    else return true;
                } else if (first.getDisplayValue().equals(second.getDisplayValue())) return true;
                    else return false;
            }
            // Same type: delegates to Variant.equals.
            return first.equals(second);
        }
        return true;
    }
    
    /**
     * Prida prvky z pole do kolekce a vrati vysledek. Pokud je pole null, vraci puvodni kolekci.
     * 
     *  
     * @param v
     * @param array
     * @return
     */
    public static Vector addArrayToVector(Vector<Object> v, Object[] array) {
        // The given vector is modified in place and returned, so the return value is the same
        // object as v; a null array leaves it unchanged.
        if (array == null) return v;
        for (int i = 0; i < array.length; i++) {
            v.add(array[i]);
        }
        return v;
    }

    /**
     * Je dana promenna v danem poli?
     * 
     * @param number
     * @param numbers
     * @return
     */
    public static boolean isIn(int number, int[] numbers) {
        // Linear scan; a null array returns false, and an empty array also returns false.
        if (numbers == null) return false;
        for (int i = 0; i < numbers.length; i++) {
            if (numbers[i] == number) return true;
        }
        return false;
    }
    
    public static boolean isIn(long number, long[] numbers) {
        if (numbers == null) return false;
        for (int i = 0; i < numbers.length; i++) {
            if (numbers[i] == number) return true;
        }
        return false;
    }
    
    /**
     * This overload has no null guard, so a null array throws NullPointerException.
     */
    public static boolean isIn(char znak, char[] znaky) {
        for (int i = 0; i < znaky.length; i++) {
            if (znaky[i] == znak) return true;
        }
        return false;
    }
    
    public static boolean isIn(String element, String[] fields) {
        if (fields == null) return false;
        for (int i = 0; i < fields.length; i++) {
            // The comparison ignores case, so "abc" matches "ABC"; a null element never matches,
            // but a null entry in the array throws NullPointerException.
            if (fields[i].equalsIgnoreCase(element)) return true;
        }
        return false;
    }
    
    /*Cisla v rozsazich 1000000000-1999999999 a 3000000000-9999999999 nejsou dz ucty.*/
    public static boolean isDzAccount(long accountId) {
        // Both ranges are inclusive. For example 1500000000 returns false, while 2000000000
        // (between the ranges) and 10000000000 (above them) return true.
        if ((accountId >= 1000000000 && accountId <= 1999999999)
                || (accountId >= 3000000000L && accountId <= 9999999999L)) {
            return false;
        }
        return true;
    }
    
    /**
     * Parses with Long.parseLong, so non-numeric or null input throws NumberFormatException
     * instead of returning false.
     */
    public static boolean isDzAccoun(String accountId) {
        return isDzAccount(Long.parseLong(accountId));
    }
    
    /**
     * Vraci ID_bnk_ucet dle zadanych parametru. 
     * @param ucet
     * @param banka
     * @param defaultAcc
     * @param menakod
     *  @see getDzIdAccount(String ucet, String banka, long)
     */
    public static long getDzIdAccount(String ucet, String banka, long defaultAcc, String menakod) {
        // All three parameters start as null, and only non-empty inputs are filled in; an empty or
        // null account or bank code reaches the procedure as null.
        FioParams params = new FioParams(new Column[] {
                new FioColumn("cislo_uctu"), new FioColumn("BEN_kod_banky"), new FioColumn("mena_kod")
        });
        params.setAllToNull();
        if (ucet != null && ucet.length() != 0) params.setString("cislo_uctu", ucet);
        if (banka != null && banka.length() != 0) params.setString("BEN_kod_banky", banka);
        // The session key is embedded in the SQL text as a literal, while the account and bank
        // code are bound through the named ":" placeholders.
        StringBuffer sql=new StringBuffer("fioowner.ardz_is_konto_zalozna_new @seskey=")
            .append(com.tordara.dbtools.FioColumn.getSeskeyValue())
            .append(",@cislo_uctu=:cislo_uctu,@BEN_kod_banky=:BEN_kod_banky");
        // The currency parameter is added to both the parameter set and the call text only when it
        // is non-empty, so the procedure runs without @mena_kod otherwise.
        if (menakod != null && menakod.length() != 0) {
            params.setString("mena_kod", menakod);
            sql.append(",@mena_kod=:mena_kod");
        }
        // Runs the procedure created by FioProcedureManager.
        FioProcedure zalProc = FioProcedureManager.get().newFioProcedure(sql.toString(), params);
        zalProc.execute();

        // The result column "fio" must be exactly 1 for the account to count as found; any other
        // value returns the caller's defaultAcc unchanged.
        if (zalProc.getInt("fio") != 1) {
            return defaultAcc;
        }
        return zalProc.getLong("ID_bnk_ucet");
    }
    
    /**
     * Vraci ID_bnk_ucet dle zadanych parametru. 
     * @param ucet
     * @param banka
     * @param defaultAcc
     *
     * @return defaultAcc pokud ucet nebyl nalezen
     */
    public static long getDzIdAccount(String ucet, String banka,long defaultAcc) {
        return getDzIdAccount(ucet, banka, defaultAcc, null);
    }
    
    /**
     * Vraci odpovidajici ID_bnk_ucet z Easysysu
     * @param ucet
     * @param kodBanky
     * @param kodMena
     * @return 0 pokud ucet nenajde
     */
    public static long getEasysysIdAccount(String ucet, String kodBanky, String kodMena) {
        // definice promennych/parametru, promenna se vymezi formatem :nazev, vstupuje do procedury jako parametr s timto jmenem
        FioParams eparams = new FioParams(new Column[] {
                new FioColumn("ucet"), new FioColumn("kod"), new FioColumn("kod_mena")
        });
        // Account and bank code are set unconditionally, even when null.
        eparams.setString("ucet", ucet);
        eparams.setString("kod", kodBanky);
        // A null currency leaves kod_mena unset, while the call text still references :kod_mena.
        if (kodMena != null) eparams.setString("kod_mena", kodMena);

        // samotna procedura
        EasySProcedure eproc = new EasySProcedure(
                "dbo.bnk_ucet_najdi @ucet=:ucet,@kod=:kod,@kod_mena=:kod_mena",
                eparams);

        // execute starts the call and waitForData blocks until the dataset is opened; reading
        // columns before that wait could see no rows.
        eproc.execute();
        // pockat na navrat vysledku
        eproc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        // Both an empty result and a row with ID 0 map to 0, so callers only need to test for 0.
        if (eproc.rowCount() == 0 || eproc.getLong("ID_bnk_ucet") == 0) {
            return 0;
        }
        return eproc.getLong("ID_bnk_ucet");
    }

    /**
     * Vraci ID_bnk_ucet z Aronu
     * @param ucet - cislo uctu
     * @param kodBanky
     * @param kodMena
     * @return 0 pokud ucet nenajde
     */
    public static long getAccountID(String ucet, String kodBanky, String kodMena) {
        // Parameter names must match the :placeholders in the call text below.
        FioParams iparams = new FioParams(
                new Column[] {
                        new FioColumn("banka_ucet"), new FioColumn("banka_kod"),
                        new FioColumn("mena") });

        iparams.setString("banka_ucet", ucet);
        iparams.setString("banka_kod", kodBanky);
        // The currency is optional and is set only when non-null.
        if (kodMena != null) iparams.setString("mena", kodMena);

        // Unlike getDzIdAccount, the session key is passed as SQL null here.
        FioProcedure proc = FioProcedureManager.get().newFioProcedure(
                "fioowner.aron_ban_najdi_ucet @seskey=null,@banka_ucet=:banka_ucet,@banka_kod=:banka_kod,@mena=:mena",
                iparams);
        proc.execute();
        proc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        // No rows means the account was not found, signalled by 0.
        if (proc.rowCount() == 0)
            return 0;
        return proc.getLong("ID_bnk_ucet");
    }

    /*
     * Posle obsah souboru s verejnym klicem na server a precte z nej fingerprint
     */
    public static String getFingerPrint(File keyFile) {
        // Declared outside try so the finally block can close it on every path, including early
        // returns and exceptions.
        Socket socket = null;
        try {
            if (com.tordara.util.AronProperties.getIntValue(AronProperty.DEBUG_MODE, 0)>6) err.info("Zjistuji fingerPrint pro soubor "+keyFile);
            
            socket = new Socket("keyserver.example", 222);
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    new FileInputStream(keyFile)));
            PrintWriter pw = new PrintWriter(socket.getOutputStream(), true);
            String line;
            // Line counter: only the first line is checked for the PEM header marker; all later
            // lines are forwarded unchecked.
            int r = 1;
            while ((line = br.readLine()) != null) {
                // A first line without "BEGIN PUBLIC KEY-----" aborts before anything is sent and
                // returns the s7152 message text instead of a fingerprint.
                if (r == 1 && line.indexOf("BEGIN PUBLIC KEY-----") == -1) {
                    err.message("Nenalezeny znaky ---BEGIN PUBLIC KEY nebo ---END PUBLIC KEY");
                    br.close();
                    pw.close();
                    return res.getString("s7152");
                }
                // The PrintWriter is created with autoflush, so each println is pushed to the
                // socket immediately.
                pw.println(line);
                r++;
            }
            br.close();
            // After the whole file is sent, the reply is read from the same socket; the server is
            // expected to answer with one line.
            br = new BufferedReader(new InputStreamReader(
                    socket.getInputStream()));
            // prijmu fingerprint
            String fgp = br.readLine();
            // Accepts the reply only if it is exactly 47 characters long, with its first space at
            // index 2 and its last space at index 44; otherwise the s5734 message text replaces
            // it.
            if (fgp == null || fgp.length() != 47 || fgp.indexOf(" ") != 2
                    || fgp.lastIndexOf(" ") != 44) {
                fgp = res.getString("s5734");
                err.message("Nejspise spatne zadany soubor " + keyFile);
            }
            br.close();
            return fgp;
        } catch (java.lang.Exception e) {
            err.message("Nepovedlo se ziskat fingerprint ze souboru "
                    + keyFile, e);
            return res.getString("s5734");
        } finally {
            // The socket is closed on every path through closeSocket, which tolerates null when
            // the connection was never opened.
            closeSocket(socket);
        }
    }

    /*
     * Posle verejny klic na server a precte z nej fingerprint
     */
    public static String getFingerPrint(String publicKey) {
        // Returns a fingerprint line from the server, "" for an empty key, the s5734 text for a
        // malformed reply, or an exception's localized message on failure.
        String fgp="";
        Socket socket = null;
        try {
            socket = new Socket("keyserver.example", 222);
            PrintWriter pw = new PrintWriter(socket.getOutputStream(), true);
            
            String line = publicKey;
            // An empty key returns "" after the connection is already open; the finally block
            // still closes it.
            if (line.equals(""))
                return "";
            pw.println(line);
            
            
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    socket.getInputStream()));
            // Reads a single reply line and validates it with the same length and space-position
            // rule as the File overload.
            fgp = br.readLine();
            if (fgp == null || fgp.length() != 47 || fgp.indexOf(" ") != 2
                    || fgp.lastIndexOf(" ") != 44) {
                fgp = res.getString("s5734");
                err.message("Spatne nacteny fingerprint");
            }
            
            br.close();
            return fgp;
        } catch (java.lang.Exception e) {
            err.message("Nepovedlo se ziskat fingerprint z databaze", e);
            // On any exception the caller receives the exception's message text, not a resource
            // string, so the result cannot be told apart from a fingerprint by type alone.
            return 	""+e.getLocalizedMessage();
        } finally {
            closeSocket(socket);
        }
    }

    /**
     * Close failures are logged and swallowed so they never mask the caller's return value.
     */
    private static void closeSocket(Socket socket) {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException e) {
            err.message("Nepovedlo se zavrit spojeni", e);
        }
    }
    
    /*
     * SHA-256 fingerprint z modulu a exponentu RSA klice
     */
    @Deprecated
    public static String getFingerPrint2(File pubKeyFile) {
        // Returns the colon-separated fingerprint prefixed with "SHA-256: ", s7152 text for
        // missing markers, or null when the key cannot be parsed or an I/O or digest error occurs.
        String fingerprint = new String();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    new FileInputStream(pubKeyFile)));
            String line = new String();
            // Skips lines until the BEGIN marker; line is null afterwards only when the file ends
            // without it.
            while ((line = br.readLine()) != null && line.indexOf("-----BEGIN PUBLIC KEY") == -1) {
            }
            
            // The BEGIN marker was not found.
            if (line == null) {
                err.message("V souboru klice nenalezeno -----BEGIN PUBLIC KEY");
                br.close();
                return res.getString("s7152");
            }
            
            StringBuffer buf = new StringBuffer();
            line = br.readLine();
            // Collects the trimmed base64 body lines up to the END marker; hitting end of file
            // first is treated like a missing marker.
            while (line != null && line.indexOf("-----END PUBLIC KEY") == -1) {
                buf.append(line.trim());
                line = br.readLine();
            }
            if (line == null) {
                err.message("V souboru klice nenalezeno -----END PUBLIC KEY");
                br.close();
                return res.getString("s7152");
            }
            br.close();

            // The base64 body decodes to the DER bytes of an X.509 SubjectPublicKeyInfo structure.
            byte[] b64decoded = BaseEncoding.base64().decode(buf.toString());
            // ISO-8859-1 maps every byte to the char with the same value, so the cast loop below
            // rebuilds exactly the decoded bytes.
            String dec = new String(b64decoded, "ISO-8859-1");
            byte[] bytes = new byte[dec.length()];

            for (int i = 0; i < dec.length(); i++) {
                bytes[i] = (byte) dec.charAt(i);
            }
            // Builds the key as RSA; a key of another algorithm or malformed DER throws
            // InvalidKeySpecException, which is swallowed and leaves pubKey null.
            KeySpec keySpec = new X509EncodedKeySpec(bytes);
            PublicKey pubKey = null;
            try {
                KeyFactory keyFact = KeyFactory.getInstance("RSA");
                pubKey = keyFact.generatePublic(keySpec);
            } catch (NoSuchAlgorithmException ex) {
                err.message("Nelze pouzit RSA");
                ex.printStackTrace();
            } catch (InvalidKeySpecException e) {}
            
            // pubKey is null when the RSA factory is unavailable or the key spec was rejected.
            if (pubKey == null) {
                System.out.println("NULL");
                return null;
            }

            RSAPublicKey rsaPubKey = (RSAPublicKey) pubKey;
            // The hashed text is the modulus in decimal followed directly by the exponent in
            // decimal, with no separator; e.g. modulus 3233 and exponent 17 give "323317".
            fingerprint = rsaPubKey.getModulus().toString()
                    + rsaPubKey.getPublicExponent().toString();

            // The text holds only ASCII digits, so its byte count equals its length and the whole
            // string is hashed.
            MessageDigest m = MessageDigest.getInstance("SHA-256");
            m.update(fingerprint.getBytes(), 0, fingerprint.length());
            // BigInteger with signum 1 treats the digest as positive; toString(16) drops leading
            // zeros, so the hex string can have odd length, e.g. 63 chars when the first nibble is
            // 0.
            String fgp = new BigInteger(1, m.digest()).toString(16)
                    .toUpperCase();
            // Groups the hex into pairs separated by colons, e.g. "ABCD" becomes "AB:CD".
            buf = new StringBuffer("SHA-256: ");
            // With odd length the loop stops one character short and the lone last character is
            // appended after the final colon, e.g. "ABC" becomes "AB:C".
            if (fgp.length() % 2 == 0) {
                for (int i = 0; i < fgp.length(); i += 2) {
                    buf.append(fgp.substring(i, i + 2));
                    if (i + 2 != fgp.length()) {
                        buf.append(":");
                    }
                }
            } else {
                // i + 2 never equals the odd length here, so every pair gets a trailing colon
                // before the leftover character.
                for (int i = 0; i < (fgp.length() - 1); i += 2) {
                    buf.append(fgp.substring(i, i + 2));
                    if (i + 2 != fgp.length()) {
                        buf.append(":");
                    }
                }
                buf.append(fgp.substring(fgp.length() - 1, fgp.length()));
            }
            fingerprint = buf.toString();
        } catch (NoSuchAlgorithmException ex) {
            err.message("Neni mozno pouzit SHA-256. Vase JRE neumi silnou kryptografii...");
            ex.printStackTrace();
        } catch (FileNotFoundException ex) {
            err.message("Soubor s klicem nenalezen");
            ex.printStackTrace();
        } catch (IOException ex) {
            err.message("Chyba pri praci se souborem klice");
            ex.printStackTrace();
        }
        System.out.println("fingerprint: \n" + fingerprint);
        if (fingerprint.length() == 0)
            return null;
        return fingerprint;
    }
    
    /**
     * SHA-256 fingerprint z modulu a exponentu RSA klice
     */
    @Deprecated
    public static String getFingerPrint2(String publicKey) {
        // Works on the whole PEM text held in one string; returns "" for null, "Nenalezen klic"
        // when the header is missing, "null" when parsing fails, or an exception message on error.
        String fingerprint = new String();
        //pro lepsi orientaci je to case sensitive !!!
        String test = "BEGIN PUBLIC KEY-----";
        try {
            String line = publicKey;
            if (line == null) {
                return "";
            }
            // Only the BEGIN marker is checked here; a text without "-----END PUBLIC KEY" makes
            // indexOf return -1 and substring throws, which the general catch turns into the
            // exception's message.
            if (line.indexOf(test) == -1) {
                err.message("Nenalezeny znaky ---BEGIN PUBLIC KEY nebo ---END PUBLIC KEY");
                return "Nenalezen klic";
            }

            StringBuffer buf = new StringBuffer();
            // Takes everything between the header and footer and removes all whitespace, including
            // line breaks, before base64 decoding.
            buf.append(line.substring(line.indexOf(test) + test.length(), line.indexOf("-----END PUBLIC KEY")).replaceAll("\\s", ""));
            byte[] b64decoded = BaseEncoding.base64().decode(buf.toString());
            String dec = new String(b64decoded, "ISO-8859-1");
            byte[] bytes = new byte[dec.length()];

            for (int i = 0; i < dec.length(); i++) {
                bytes[i] = (byte) dec.charAt(i);
            }
            KeySpec keySpec = new X509EncodedKeySpec(bytes);
            PublicKey pubKey = null;
            try {
                KeyFactory keyFact = KeyFactory.getInstance("RSA");
                pubKey = keyFact.generatePublic(keySpec);
            } catch (NoSuchAlgorithmException ex) {
                err.message("Nelze pouzit RSA", ex);
            } catch (InvalidKeySpecException e) {}
            
            if (pubKey == null) {
                // Returns the literal text "null", not a null reference, when the RSA key could
                // not be built.
                return "null";
            }

            RSAPublicKey rsaPubKey = (RSAPublicKey) pubKey;
            fingerprint = rsaPubKey.getModulus().toString()
                    + rsaPubKey.getPublicExponent().toString();
            MessageDigest m = MessageDigest.getInstance("SHA-256");
            m.update(fingerprint.getBytes(), 0, fingerprint.length());
            /*
             * toString(16) vraci hexadecimalni reprezentaci BigIntegeru,
             * 1 je signum (kladne cislo)
             */
            String fgp = new BigInteger(1, m.digest())
                    .toString(16).toUpperCase();
            // Same pairing as the File overload, but without the "SHA-256: " prefix.
            buf = new StringBuffer("");
            if (fgp.length() % 2 == 0) {
                for (int i = 0; i < fgp.length(); i += 2) {
                    buf.append(fgp.substring(i, i + 2));
                    if (i + 2 != fgp.length()) {
                        buf.append(":");
                    }
                }
            } else {
                for (int i = 0; i < (fgp.length() - 1); i += 2) {
                    buf.append(fgp.substring(i, i + 2));
                    if (i + 2 != fgp.length()) {
                        buf.append(":");
                    }
                }
                buf.append(fgp.substring(fgp.length() - 1, fgp.length()));
            }

            fingerprint = buf.toString();
        } catch (NoSuchAlgorithmException ex) {
            err.message("Neni mozno pouzit SHA-256. Vase JRE neumi silnou kryptografii...", ex);
            return 	""+ex.getLocalizedMessage();
        } catch (java.lang.Exception ex) {
            err.message("Chyba pri zjistovani fingerprintu", ex);
            return 	""+ex.getLocalizedMessage();
        }
        if (fingerprint.length() == 0)
            return "";
        return fingerprint;
    }

    /**
     * SHA-256 z celeho obsahu souboru s klicem, hexadecimalne
     */
    public static String getFingerPrint3(File pubKeyFile) {
        // Returns a 64-character lowercase hex SHA-256 of the whole file, s7152 text when the PEM
        // markers are missing, or null on I/O or digest errors.
        String fingerprint = new String();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    new FileInputStream(pubKeyFile)));
            StringBuffer buf = new StringBuffer();
            String line = new String();
            // This first pass only checks that BEGIN and END markers exist; the collected base64
            // is not used for the hash.
            while ((line = br.readLine()) != null && line.indexOf("-----BEGIN PUBLIC KEY") == -1) {
            }
            
            if (line == null) {
                err.message("V souboru klice nenalezeno -----BEGIN PUBLIC KEY");
                br.close();
                return res.getString("s7152");
            }
            
            line = br.readLine();
            while (line != null && line.indexOf("-----END PUBLIC KEY") == -1) {
                buf.append(line.trim());
                line = br.readLine();
            }
            if (line == null) {
                err.message("V souboru klice nenalezeno -----END PUBLIC KEY");
                br.close();
                return res.getString("s7152");
            }
            br.close();

            // The second pass reads the file again as raw bytes, so the hash covers the markers,
            // line breaks and any surrounding text.
            BufferedInputStream bis = new BufferedInputStream(new BufferedInputStream(new FileInputStream(pubKeyFile)));
            // The buffer is sized by available(), which for a local file stream is normally the
            // remaining file length; a single read then fills it.
            byte[] bytes = new byte[bis.available()];
            bis.read(bytes);
            bis.close();

            // Each digest(bytes) call resets the MessageDigest, so every call in the loop below
            // yields the same 32-byte hash and l is 32.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            int l = md.digest(bytes).length;
            // Two hex chars per byte: 32 bytes give a 64-char string.
            char[] out = new char[l << 1];
            // two characters form the hex value.
            for (int i = 0, j = 0; i < l; i++) {
                // Masking after promotion removes sign extension: byte 0xA7 becomes 0xA0 after &
                // 0xF0, and >>> 4 gives 10, which is 'a'; the low nibble gives '7'.
                out[j++] = HEX_DIGITS_LOWER[(0xF0 & md.digest(bytes)[i]) >>> 4];
                out[j++] = HEX_DIGITS_LOWER[0x0F & md.digest(bytes)[i]];
            }

            fingerprint = new String(out);
             
        } catch (NoSuchAlgorithmException ex) {
            err.message("Neni mozno pouzit SHA-256. Vase JRE neumi silnou kryptografii...");
            ex.printStackTrace();
        } catch (FileNotFoundException ex) {
            err.message("Soubor s klicem nenalezen");
            ex.printStackTrace();
        } catch (IOException ex) {
            err.message("Chyba pri praci se souborem klice");
            ex.printStackTrace();
        }
        // The result is also printed to standard output.
        System.out.println("fingerprint: " + fingerprint);
        if (fingerprint.length() == 0) {
            return null;
        }
        return fingerprint;
    }
    
    
    /**
     * SHA-256 z celeho textu klice, hexadecimalne
     */
    public static String getFingerPrint3(String publicKey) {

        String fingerprint = new String();
        //pro lepsi orientaci je to case sensitive !!!
        String test = "BEGIN PUBLIC KEY-----";
        try {
            String line = publicKey;
            if (line == null) {
                return "";
            }

            if (line.indexOf(test) == -1) {
                err.message("Nenalezeny znaky ---BEGIN PUBLIC KEY nebo ---END PUBLIC KEY");
                return "Nenalezen klic";
            }
            // Hashes the whole text, header included, using the platform default charset, so the
            // same key with different line endings or whitespace gives a different fingerprint.
            byte[] bytes = publicKey.getBytes();
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // digest resets after each call, so l is 32 and the loop below re-reads the same hash.
            int l = md.digest(bytes).length;
            char[] out = new char[l << 1];
            // two characters form the hex value.
            for (int i = 0, j = 0; i < l; i++) {
                // Same nibble-to-hex conversion as the File overload, giving 64 lowercase hex
                // chars.
                out[j++] = HEX_DIGITS_LOWER[(0xF0 & md.digest(bytes)[i]) >>> 4];
                out[j++] = HEX_DIGITS_LOWER[0x0F & md.digest(bytes)[i]];
            }

            fingerprint = new String(out);
        } catch (NoSuchAlgorithmException ex) {
            err.message("Neni mozno pouzit SHA-256. Vase JRE neumi silnou kryptografii...", ex);
            return 	""+ex.getLocalizedMessage();
        } catch (java.lang.Exception ex) {
            err.message("Chyba pri zjistovani fingerprintu", ex);
            return 	""+ex.getLocalizedMessage();
        }
        if (fingerprint.length() == 0)
            return "";
        return fingerprint;
    }
    

    /**
     * Shows error dialogs by default.
     */
    public static boolean isValidRc(String idNumber) {
        return isValidRc(idNumber, true);
    }

    /**
     * Accepts 9 or 10 digits; 10-digit numbers must pass the modulo-11 check and 9-digit numbers
     * must have a year part of 53 or less.
     */
    public static boolean isValidRc(String rcNumber, boolean showErrors) {
        if (rcNumber == null) {
            return false;
        }
        
        try {
            // Only checks that the text is numeric; a leading sign such as "+" would also parse.
            Long.parseLong(rcNumber);
        } catch (java.lang.NumberFormatException e) {
            if (showErrors) {
                err.showMessage(res.getString("s6708"));
            }
            return false;
        }
        
        // Length is checked after the numeric test, so "12a" reports s6708 while "1234" reports
        // s1594.
        if (rcNumber.length() < 9 || rcNumber.length() > 10) {
            if (showErrors) {
                err.showMessage(res.getString("s1594"));
            }
            return false;
        }
        
        // The year is the first two digits, used below only for the 9-digit rule.
        int year = Integer.parseInt(rcNumber.substring(0, 2));
        if (rcNumber.length() == 10) {
            // The 10th digit is the check digit, compared against the first nine digits modulo 11,
            // where a remainder of 10 counts as 0. Example: 123456789 % 11 = 5, so "1234567895" is
            // valid.
            int cc = Integer.parseInt(rcNumber.substring(9, 10));
            // Nine digits are at most 999999999, which fits in an int.
            int mod = Integer.parseInt(rcNumber.substring(0, 9)) % 11;
            if (mod == 10)
                mod = 0;
            if (mod != cc) {
                if (showErrors) {
                    err.showMessage(res.getString("s1594"));
                }
                return false;
            }
        }
        // A 9-digit number with a year above 53 is rejected, e.g. "540101123".
        if (rcNumber.length() == 9 && year > 53) {
            if (showErrors) {
                err.showMessage(res.getString("s1594"));
            }
            return false;
        }
        return true;
    }
    
    /**
     * Shared formatters: sdfRcTo parses a two-digit year, sdfRcToFull a four-digit one, and
     * dateFormat renders the result in the application locale's MEDIUM style.
     */
    static SimpleDateFormat sdfRcTo = new SimpleDateFormat("yyMMdd", Application.getLocale());
    static SimpleDateFormat sdfRcToFull = new SimpleDateFormat("yyyyMMdd", Application.getLocale());
    static DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Application.getLocale());
    
    /**
     * Z platneho rodneho cisla vraci datum narozeni jako formatovany text
     */
    public static String rcToDate(String rc) {
        // Rejects invalid numbers up front without showing dialogs, so the substrings below always
        // have at least six digits to read.
        if (!isValidRc(rc, false)) {
            throw new IllegalArgumentException("rc");
        }
        
        String result = null;
        
        String yy = rc.substring(0, 2);
        // A month of 50 or more is reduced by 50, e.g. month digits "51" become "01".
        int mmNum = Integer.parseInt(rc.substring(2, 4));
        // zensky misto muske - tj. + 50 mesicu
        if(mmNum >= 50) {
        	mmNum-=50;
        }        
        // doplneni na 2 znaky vcetne 0
        String mm = String.format("%02d", mmNum);
        String dd = rc.substring(4, 6);
        try {
        	Date date;
        	// 9mistne rodne cislo s yy<54 je z 20. stoleti
        	if (rc.length() == 9 && Integer.parseInt(yy)<54) {
        		// Nine-digit numbers (year 53 or less after validation) are forced into the 1900s
        		// by prefixing "19", e.g. "531224" parses as 24 Dec 1953.
        		date = sdfRcToFull.parse("19"+yy + mm + dd);
        	} else {
        		// Ten-digit numbers use the two-digit year pattern, so SimpleDateFormat picks the
        		// century.
        		date = sdfRcTo.parse(yy + mm + dd);
        	}
        	// The parsed date is re-rendered with the locale's medium date format.
        	result = dateFormat.format(date);
        } catch (ParseException e) { 
            // nikdy by nemelo nastat, vsak se nahore pouziva platnost, ale pro jistotu osetreme
            throw new IllegalArgumentException("rc, chyba ve formatu...");
        }      
        
        return result;
    }
    
    public static boolean isValidIc(String idNumber) {
        return isValidIc(idNumber, true);
    }

    /* Kontroluje pouze delku ICO */
    public static boolean isValidIcoLength(String idNumber, boolean showErrors) {
        // A null idNumber throws NullPointerException here. Ten digits must start with "00" (no
        // checksum is checked), eight digits pass, and any other length fails.
        if (idNumber.length() == 10 ) {
            /* neni treba kontrolni soucet, kontroluje se pouze zda zacina 00*/
            if(!idNumber.startsWith("00")) {
                if (showErrors) {
                    err.showMessage(res.getString("s7374")); 
                }
                return false;
            }
        } else if (idNumber.length() != 8) {
            if (showErrors) {
                err.showMessage(res.getString("s7374"));
            }
            return false;
        }
        return true;
    }
    
    /** kontrola ICO
     * 
     * 8mistne, nebo 10mistne zacinajici 00; posledni cislice je kontrolni (modulo 11)
     */
    public static boolean isValidIc(String idNumber, boolean showErrors) {
        // Validates an 8-digit number, or a 10-digit one starting with "00", with a weighted
        // modulo-11 check digit in the last position.
        int i = 0;
        int sum = 0;
        int chk = 0;
        int cc = 0;
        int mod = 0;

        if (idNumber == null) {
            return false;
        }
        
        try {
            Long.parseLong(idNumber);
        } catch (java.lang.NumberFormatException e) {
            if (showErrors) {
                err.showMessage(res.getString("s7231"));
            }
            return false;
        }

        // Length rules: exactly 8, or exactly 10 with a "00" prefix; other lengths report s7232.
        if (idNumber.length() != 8) {
            /* je-li desetimistne, musi zacinat '00' */
            if (idNumber.length() == 10) {
                if(!idNumber.startsWith("00")) {
                    if (showErrors) {
                        err.showMessage(res.getString("s7374"));
                    }
                    return false;
                }
            } else {
                if (showErrors) {
                    err.showMessage(res.getString("s7232"));
                }
                return false;
            }
        }
        
        // The last digit is the check digit.
        chk = Character.getNumericValue(idNumber.charAt(idNumber.length() - 1));
        
        // Each digit except the last is weighted by (length - index): weights 8 down to 2 for 8
        // digits. For 10 digits the weights are 10 down to 2, but the leading zeros add nothing,
        // so "0012345679" sums like "12345679".
        for (i = 0; i < idNumber.length() - 1; i++) {
            sum += Character.getNumericValue(idNumber.charAt(i)) * (idNumber.length() - i);
        }

        // Remainder mapping: 0 and 10 give check digit 1, 1 gives 0, and any other r gives 11 - r.
        // Example "12345679": 1*8+2*7+3*6+4*5+5*4+6*3+7*2 = 112, 112 % 11 = 2, check digit 9.
        mod = sum % 11;
        if (mod != 0 && mod != 10) {
            if (mod == 1) {
                cc = 0;
            } else {
                cc = 11 - mod;
            }
        } else {
            cc = 1;
        }

        if (chk != cc) {
            if (showErrors) {
                err.showMessage(res.getString("s7233"));
            }
            return false;
        }
        return true;
    }


    /**
     * Kontrola kontrolniho kodu bank. uctu, vcetne predcisli (napr. 43-2000192207)
     */
    public static boolean isValidBnk(String idNumber, boolean showErrors) {
        // Validates an account number of up to 10 digits, optionally preceded by a prefix and "-";
        // the prefix is checked separately by isValidPreBnk.
        int i = 0;
        int sum = 0;
        // Weights applied to the 10-digit left-padded number; the weighted sum must be divisible
        // by 11.
        int check[] = { 6, 3, 7, 9, 10, 5, 8, 4, 2, 1 };
        // With a dash, everything before the first dash is validated as the prefix and only the
        // part after it is kept for the main check.
        if(idNumber.indexOf("-")!=-1) {
            // A null idNumber throws NullPointerException in indexOf.
            if(!isValidPreBnk(idNumber.substring(0,idNumber.indexOf("-")),showErrors))return false;
            else idNumber=idNumber.substring(idNumber.indexOf("-")+1);
        } else if(idNumber.length()>10) {
            // cislo uctu bez predcisli muze mit nejvyse 10 mist
            if (showErrors) {
                err.showMessage(res.getString("s7707"));
            }
            return false;
        }
        
       
        // Only the dashless length check applies before the dash split; after the split the
        // 10-digit limit is checked again below.
        if (idNumber == null) {
            return false;
        }
        
        try {
            Long.parseLong(idNumber);
        } catch (java.lang.NumberFormatException e) {
            if (showErrors) {
                err.showMessage(res.getString("s7235"));
            }
            return false;
        }

        // The main number has at most 10 digits, matching the weight table.
        if (idNumber.length() > check.length) {
            if (showErrors) {
                err.showMessage(res.getString("s7707"));
            }
            return false;
        }
        // cislo uctu se doplni zleva nulami na 10 mist
        idNumber = StringUtils.leftPad(idNumber, check.length, '0');
        // After padding to 10 digits, e.g. "19" becomes "0000000019", which gives 1*2 + 9*1 = 11,
        // divisible by 11 and therefore valid.
        for (i = 0; i < idNumber.length(); i++) {
            sum += Character.getNumericValue(idNumber.charAt(i)) * check[i];
        }
        
        if ((sum % 11) != 0) {
            if (showErrors) {
                err.showMessage(res.getString("s7707"));
            }
            return false;
        }
        
        return true;
    }
    
    /**
     * Kontrola predcisli bank. uctu
     */
    public static boolean isValidPreBnk(String idNumber, boolean showErrors) {
        // Prefix check: up to 6 digits, left-padded with zeros, and a weighted sum divisible by
        // 11.
        int i = 0;
        int sum = 0;
        // The weights match the last six of the main account table.
        int check[] = { 10, 5, 8, 4, 2, 1 };
        if (idNumber == null) {
            return false;
        }
        // predcisli ma nejvyse 6 mist, doplni se zleva nulami
        if (idNumber.length()>6) return false;
        // Pads to 6 digits, so "43" becomes "000043", giving 4*2 + 3*1 = 11, which is valid. An
        // empty prefix becomes "000000" with sum 0 and also passes.
        int length = idNumber.length();
        for(int j = 6; j>length; j--) {
            idNumber = "0"+idNumber;
        }
        try {
            Long.parseLong(idNumber);
        } catch (java.lang.NumberFormatException e) {
            if (showErrors) {
                err.showMessage(res.getString("s7235"));
            }
            return false;
        }

        // Digits are weighted position by position; the parse above guarantees each char is a
        // digit, apart from a possible leading sign.
        for (i = 0; i < idNumber.length(); i++) {
            sum += Character.getNumericValue(idNumber.charAt(i)) * check[i];
        }
        
        if ((sum % 11) != 0) {
            if (showErrors) {
                err.showMessage(res.getString("s7707"));
            }
            return false;
        }
        
        return true;
    }
    
    /**
     * Kontrola, zda kod banky existuje
     *
     * @param bnkCode
     * @param showErrors
     * @return
     */
    public static boolean isValidBnkCode(String bnkCode, boolean showErrors) {
        // Null is a programming error here and throws, unlike the other validators, which return
        // false.
        if (bnkCode == null) {
            throw new IllegalArgumentException("bnkCode = null");
        }

        // The code must have exactly four characters after trimming; anything else returns false
        // without calling the database.
        if (bnkCode.trim().length() != 4 ) {
            return false;
        }

        // Both parameters start null; seskey is left null here, and the trimmed code is bound.
        FioParams params = new FioParams(new FioColumn[] {
            new FioColumn("seskey"),
            new FioColumn("BEN_kod_banky")
        });
        params.setAllToNull();
        params.setString("BEN_kod_banky", bnkCode.trim());
        FioProcedure checkBnkProc = FioProcedureManager.get().newFioProcedure(
                "fioowner.ardz_check_kod_banky" +
                " @seskey=:seskey," +
                "@BEN_kod_banky=:BEN_kod_banky", params);
        // Without showErrors, the procedure is told not to show its own error dialog, so a failed
        // lookup is silent.
        if (!showErrors) {
            checkBnkProc.noErrorsDialog();
        } 
        checkBnkProc.execute();
        checkBnkProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        // The result is whether the procedure executed without error, not a value read from the
        // dataset.
        return checkBnkProc.wasExecutedCorrectly();
    }
    
    /**
     * Validace registracniho cisla
     */
    /*
     * Musi byt numericke, nejvyse 9 mist.
     * Poslednim znakem je kontrolni soucet dle modulo 7: 
     * poslednim cislem je mod 7 z predchazejiciho cisla
     */
    public static boolean isValidRegNum(String idNumber, boolean showErrors){
    	// The number must be numeric, 1 to 9 characters, and its last digit must equal the
    	// preceding digits modulo 7.
    	long sum = 0;
        int control = 0;
        
        if (idNumber == null) {
            return false;
        }
        
        // Null, empty and over-9-character input return false without a dialog.
        if(idNumber.length()>9 || idNumber.length()==0){
        	return false;        	
        }        
        
        // Everything except the last digit; for a one-character input this is "", and parseLong
        // then throws, so such input is rejected as non-numeric.
        String pom = idNumber.substring(0, idNumber.length()-1);
        
    	try {
            sum = Long.parseLong(pom);
            control = Integer.parseInt(idNumber.substring(idNumber.length()-1, idNumber.length()));
    	} catch (java.lang.NumberFormatException e) {
            if (showErrors) err.showMessage(res.getString("s7597"));
            return false;
        }      
    	
        // Example "1002": 100 % 7 = 2, which matches the last digit. Because a remainder is
        // between 0 and 6, a last digit of 7, 8 or 9 never passes.
        if (sum % 7 != control) {
            if (showErrors) err.showMessage(res.getString("s7542"));
            return false;
        }    	
    	return true;
    }
    
    /**
     * Kontrola NID (10mistne cislo s predponou dle typu osoby)
     */
    public static boolean isValidNid(String idNumber) {
        return isValidNid(idNumber, true);
    }
    
    /**
     * Type 0 means no person type, which accepts every prefix group.
     */
    public static boolean isValidNid(String idNumber, boolean showErrors) {
    	return isValidNid(idNumber, showErrors, 0);
    }
    
    /**
     * Requires exactly 10 digits; allowed prefixes depend on typOsoby: 0 accepts 009, 008, 999 or
     * 888, OTY_FYZICKA accepts 999 or 888, and OTY_PRAVNICKA accepts 009 or 008 or any valid birth
     * number.
     */
    public static boolean isValidNid(String idNumber, boolean showErrors, int typOsoby) {
        if (idNumber == null) {
            return false;
        }
        
        // A wrong length fails without a dialog even when showErrors is true.
        if (idNumber.length() != 10) {
            return false;
        }
        
        try {
            Long.parseLong(idNumber);
        } catch (java.lang.NumberFormatException e) {
            if (showErrors) err.showMessage(res.getString("s7597")+" " +idNumber);
            return false;
        }
        // Any other typOsoby value skips the prefix checks entirely and returns true.
        if (typOsoby == 0) {
            if(!idNumber.startsWith("009")&&!idNumber.startsWith("008")&&!idNumber.startsWith("999")&&!idNumber.startsWith("888")) {
                if (showErrors) err.showMessage(res.getString("s7616"));
                return false;
            }
        } else if (typOsoby == OTY_FYZICKA){
            // For this person type only the 999 and 888 prefixes are accepted.
            if(!idNumber.startsWith("999")&&!idNumber.startsWith("888")) {
                if (showErrors) err.showMessage(res.getString("s7616"));
                return false;
            }
        } else if (typOsoby == OTY_PRAVNICKA){  
            // For this person type a 10-digit valid birth number passes regardless of prefix; it
            // is checked silently.
            if(isValidRc(idNumber, false)) return true;
            if(!idNumber.startsWith("009")&&!idNumber.startsWith("008")) {
                if(showErrors) err.showMessage(res.getString("s7616"));
                return false;
            }
        }
        return true;
    }

    /**
     * Kontrola NID v ramci dz - 10 cislic, mesic nejvyse 12, den nejvyse 31
     */
    public static boolean isValidNidDZ(String idNumber, boolean showErrors) {
        // Requires 10 digits; digits 3-4 are read as a month no greater than 12 and digits 5-6 as
        // a day no greater than 31.
        if (idNumber == null) {
            return false;
        }
        if (idNumber.length() != 10) {
            return false;
        }
        try {
            Long.parseLong(idNumber);
        } catch (java.lang.NumberFormatException e) {
            if (showErrors) {
                err.showMessage(res.getString("s7616") +" " + idNumber);
            }
            return false;
        }
        // Example "8513011234": month digits "13" exceed 12, so it is rejected.
        if (Integer.parseInt(idNumber.substring(2,4))>12){
        	if (showErrors) {
                err.showMessage(res.getString("s7616")); 
            }
            return false;
        }
        if (Integer.parseInt(idNumber.substring(4,6))>31){
        	if (showErrors) {
                err.showMessage(res.getString("s7616")); 
            }
            return false;
        }
        return true;
    }
    
    /**
     * Local part: a word character followed by up to 63 more; domain: a word character followed by
     * up to 127 more; then a dot and a 2 to 4 character ending at the end of the string.
     */
    private static Pattern EMAIL_PATTERN = Pattern.compile("(^[\\w\\d]{1}[\\w\\d-_\\.]{0,63})@([\\w\\d]{1}[\\w\\d-_\\.]{0,127})\\.([\\w\\d]{2,4}$)");
    /**
     * Addresses longer than 254 characters are rejected before the regex runs.
     */
    private static int EMAIL_MAX_LEN = 254;
    
    /**
     * Testuje, zda zadana emailova adresa je validni. Testuje delku, nepovolene kombinace znaku a tvar adresy.
     * @param email
     * @return
     */ 
    public static boolean isValidEmail(String email) {
    	// Blank or null input fails immediately.
    	if (StringUtils.isBlank(email)) return false;
    	if (email.length() > EMAIL_MAX_LEN) return false;
    	// These substring checks reject double dots and dots, dashes or underscores directly next
    	// to "@", which the regex character classes would otherwise allow.
    	if (email.contains("..")) return false;
    	if (email.contains(".@")) return false;
    	if (email.contains("-@")) return false;
    	if (email.contains("@-")) return false;
    	if (email.contains("_@")) return false;
    	if (email.contains("@_")) return false;
    	
        // The pattern is anchored at both ends with ^ and $, so find() only succeeds on a full
        // match.
        Matcher matcher = EMAIL_PATTERN.matcher(email);
        return matcher.find();
    }
    
    /**
     * Minimalni delka telefonniho cisla a povolene znaky
     */
    private final static int PHONE_LEN_MIN = 9;
    /**
     * Characters allowed in a phone number: digits and "+". The "+" may appear anywhere for this
     * check; the regex in isValidPhone then fixes its position.
     */
    private final static String PHONE_CHARS = "0123456789+";
    
    /**
     * Testuje, zda zadane telefonni cislo je validni. Testuje znaky, delku a zda ma znak +
     * @param phoneNum
     * @return
     */
    public static boolean isValidPhone(String phoneNum) {
        // Blank or null input is rejected.
        if (StringUtils.isBlank(phoneNum)) {
            return false;
        }
        
        // containsOnly rejects spaces, dashes and brackets, so formatted numbers such as "+123
        // 456" fail here.
        if (!StringUtils.containsOnly(phoneNum, PHONE_CHARS)) {
            return false;
        }
        
        // '+', 3 cislice predvolby a 7 az 11 dalsich cislic
        Pattern pattern = Pattern.compile("^\\+(\\d){3}[0-9]{7,11}$");         
        // The number must be "+", a three-digit prefix, then 7 to 11 digits, so 11 to 15
        // characters in all, e.g. "+123456789012".
        Matcher matcher = pattern.matcher(phoneNum);
        if (matcher.find()) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Testuje, zda zadane telefonni cislo BY MOHLO BYT validni. Testuje znaky a minimalni delku
     * @param phoneNum
     * @return
     */
    public static boolean canBeValidPhone(String phoneNum) {
        // Looser than isValidPhone: it checks only the allowed characters and a minimum length of
        // 9, counting "+".
        if (StringUtils.isBlank(phoneNum)) {
            return false;
        }
        
        if (!StringUtils.containsOnly(phoneNum, PHONE_CHARS)) {
            return false;
        }
        
        // Example: "123456789" passes, "+12345" fails.
        if (phoneNum.length() < PHONE_LEN_MIN) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Pokud je caps locked, skutecne, tak vraci true
     * @return
     */
    public static boolean isCapsLocked() {
    	// Reads the real Caps Lock state from the AWT toolkit.
    	Toolkit tool = Toolkit.getDefaultToolkit();
    	try {
    		// Platforms that cannot report the key state throw UnsupportedOperationException,
    		// which is treated as "not locked".
    		return tool.getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
		} catch (UnsupportedOperationException e) {
			return false;
		}    	
    }
    
    /**
     * Kontroluje, zda text obsahuje pouze ASCII pismena a cislice
     * 
     * @param text
     * @return
     */
    public static boolean isAsciiAlphaNumText(String text) {
        // Combining both checks restricts letters and digits to ASCII; null returns false, and an
        // empty string passes both commons-lang checks and returns true.
        return StringUtils.isAsciiPrintable(text) && StringUtils.isAlphanumeric(text);
    }

    public static String unAccent(String accentedText) {
        // NFD splits accented letters into a base letter plus combining marks, which the regex
        // then removes, e.g. "č" becomes "c". A null argument throws.
        String temp = Normalizer.normalize(accentedText, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(temp).replaceAll("");
    }

    /**
     * Returns a classpath image path for the flag id; unknown ids get a default image.
     */
    public static String getFlag(int flag) {
        switch (flag) {
        case Utils.FLG_CZE:
            return "com/tordara/pictures/flag_cz.png";
        case FLG_ENG:
            return "com/tordara/pictures/flag_usa.png";
        case FLG_HUN:
            return "com/tordara/pictures/flag_hun.png";
        case FLG_POL:
            return "com/tordara/pictures/flag_pl.png";
        case FLG_SLO:
            return "com/tordara/pictures/flag_sl.png";
        case FLG_SVK:
            return "com/tordara/pictures/flag_sk.png";
        default:
            return "com/tordara/pictures/rozvodna.png";
        }
    }

    /**
     * Only the Slovak code maps to the Slovak flag; every other value, including PUC_CZ, gives the
     * Czech flag.
     */
    public static int getFlagIdFromUcetni(int ucetni) {
        switch (ucetni) {
        case MessageTypes.PUC_CZ:
            return FLG_CZE;
        case MessageTypes.PUC_SK:
            return FLG_SVK;
        default:
            return FLG_CZE;
        }
    }

    /*V danem poli hleda nejblizsi cislo*/
    public static long getClosestNumber(long compare, long[] numbers) {
        // Index of the chosen element in numbers; a null array returns 0 without searching.
        int ret = 0;

        if (numbers == null)
            return 0;

        // Absolute distances are computed by branching rather than Math.abs.
        long distance[] = new long[numbers.length];

        // Each distance is |compare - numbers[i]|, e.g. compare 10 against {4, 12} gives {6, 2}.
        for (int i = 0; i < numbers.length; i++) {
            if (compare < numbers[i]) {
                distance[i] = numbers[i] - compare;
            } else {
                distance[i] = compare - numbers[i];
            }
        }
        long min = distance[0];

        for (int i = 0; i < distance.length - 1; i++) {
            if (distance[i] < distance[i + 1]) {
                if (distance[i] < min) {
                    ret = i;
                    min = distance[i];
                }
            } else {
                if (distance[i + 1] < min) {
                    ret = i + 1;
                    min = distance[i];
                }
            }
        }
        return numbers[ret];
    }
    
    /**
     * Lazily fixes a value from 0 to 999999 from the current time on the first call and returns
     * the same value afterwards, e.g. 1712345678123 ms gives 678123.
     */
    public static long getHostProcessAlias() {
    	// Zero marks "not yet set", so a computed value of exactly 0 is recomputed on the next
    	// call.
    	if (hostProcessAlias == 0) {
    		// poslednich 6 cislic aktualniho casu
    		hostProcessAlias = System.currentTimeMillis() % 1000000;
    	}
    	return hostProcessAlias;
    }
    
    /**
     * Vytvori Aladin pozadavek, otevre ho v prohlizeci a vrati id pozadavku 
     * 	 
     * @param queue
     * @param subject
     * @param body
     * @return id vytvoreneho pozadavku
     */
    public static long aladinCreateRequest(int queue, String subject, String body) {
    	// The queue id column is typed INTEGER; the other two use the FioColumn default.
    	FioParams params = new FioParams();
    	params.setColumns(new Column[]{new FioColumn("queue_id",  Types.INTEGER),
    			new FioColumn("subject"), new FioColumn("body")});
		
    	// Parameters are filled after the procedure object is created but before execute, which is
    	// when the bound values are used.
    	FioProcedure proc = FioProcedureManager.get().newFioProcedure("fioowner.aron_problem_zaloz @seskey=:seskey, @queue_id=:queue_id, @problem=:subject,\t@description=:body", params);
		params.setInt("queue_id", queue);
		params.setString("subject", subject);
		params.setString("body", body);
		
		// waitForData blocks until the result set is open, so req_id can be read on the next line.
		proc.execute();
		proc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		
		// The new request id is both opened in the browser at the URL_PROBLEM base plus the id and
		// returned to the caller.
		long reqid = proc.getLong("req_id"); 
		String url = AronProperties.get(AronProperty.URL_PROBLEM) + reqid;
        openBrowser(url);
        
        return reqid;
    }
    
    /**
     * Wraps the UTF-8 bytes of text in an in-memory stream; null text throws NullPointerException.
     */
    public static InputStream stringToStream(String text) {
    	InputStream is = null;
    	// UTF-8 is a charset every Java platform must support, so the catch below is not expected
    	// to run; if it did, null would be returned.
    	try {
			is = new ByteArrayInputStream(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			err.message("Chyba pri prevodu stringu na stream", e);
		}
    	return is;
    }
    
    /**
     * Vraci Url pro otevreni dokumentu primo ve Sklipku
     */
    public static String getUrlDocumentSklipek(long idCms, String token){
    	// The base URL comes from the URL_DOKUMENT_SKLIPEK property; the query is appended below.
    	StringBuilder url = new StringBuilder();
    	url.append(AronProperties.get(AronProperty.URL_DOKUMENT_SKLIPEK));
    	
    	// Document id 0 shows a message and returns null, so callers must handle a null URL.
    	if(idCms == 0) {
			err.showMessage(res.getString("s10085"));
    		return null;
    	}
    	
    	// An empty token is only logged and the URL is still built; a null token throws
    	// NullPointerException here.
    	if(token.equals("")) {
    		err.message("Neni nastaven token !!!");
    	}
    	
    	// Example: id 42 and token "abc" give base + "?documentId=42&token=abc"; the token is
    	// appended as given.
    	url.append("?");
    	url.append("documentId=").append(idCms);
    	url.append("&");
    	url.append("token=").append(token);
    	
    	return url.toString();
    }
    
	/**
	 * Vraci, zda je k danemu kontu nastaveno omezeni dispozicnich prav
	 */
	public static boolean isAccRestrictDisposalRights(long vidKonto) {
		// The konto id is concatenated into the call text, while the session key uses the :seskey
		// placeholder with an empty parameter set.
		FioProcedure checkVinkulProc = FioProcedureManager.get().newFioProcedure(
                "fioowner.ardz_vinkulace_odchozi_exists @seskey=:seskey,@VID_konto=" + vidKonto, new FioParams());
		
		// The procedure runs only when User.isFlgDevel() is true, and its result then decides the
		// answer.
		if(User.isFlgDevel()) {
			checkVinkulProc.execute(true);
			
			if(checkVinkulProc.wasRightExecuted()) {
				return true;
			}
			return false;
		}
		
		// In every other case true is returned without querying the database.
		return true;
	}
	
	/**
	* kontroluje pokud dva objekty jsou stejne nebo oba NULL
	* @param o1
	* @param o2
	* @return
	*/
	public static boolean equal(Object o1, Object o2) {
		// Null-safe equality: two nulls are equal, exactly one null is unequal, and otherwise
		// o1.equals(o2) decides.
		if(o1 == null && o2 == null) return true;
		if(o1 == null || o2 == null) return false;
		return o1.equals(o2);
	}
	
	/** 
	 * Nahodne vygeneruje heslo o danem poctu bitu (SecureRandom), vraci ho v radixu 32
	 */
	public static String generatePassword(int bits) {
	    // A new SecureRandom is created on each call.
	    SecureRandom randomString = new SecureRandom();
	    // BigInteger(bits, rnd) is uniform in 0 to 2^bits - 1, and radix 32 uses digits 0-9 and
	    // a-v with leading zeros dropped, so 130 bits give at most 26 characters and sometimes
	    // fewer.
	    return new BigInteger(bits, randomString).toString(32);
	}

	/**
	 * Vrati false pokud osoba nema nastaven priznak overeni
	 * 
	 * @param idOsoba
	 * @return
	 */
	public static boolean checkPersonVerification(long idOsoba) {
        // Id 0 returns false without querying and without a warning.
        if (idOsoba == 0) {
            return false;
        }
        
        // Today's date is formatted by FDate.toSqlString and quoted into the call, so the flag is
        // read as valid for the current date.
        FioProcedure signProc = FioProcedureManager.get().newFioProcedure(
                "fioowner.aron_mm_osoba_priznak_get @seskey=:seskey,@ID_osoba=" + idOsoba
                        + ",@PEN_klic=" + MessageTypes.OPR_ZOO + 
                        ",@DAT_datum='"
                        + FDate.toSqlString(new Date(), false) + "'", new FioParams());
        signProc.execute(true);
        
        // Only the value ZOO_POBOCKA counts as verified; any other value returns false.
        if (signProc.getInt("PEN_hodnota") != MessageTypes.ZOO_POBOCKA) {
        	// uzivatelum s menu m_centrum se varovani nezobrazuje
        	if (!User.hasMenu("m_centrum")) { 
        		// The warning is suppressed for users who have the "m_centrum" menu, but the
        		// method still returns false.
        		FioMessage.showWarningDialog(res.getString("s10908"));
        	}
            return false;
        }
		return true;
	}

	/**
	 * IP4 adresa do ciselne reprezentace
	 */
	public static long ip4toNum(String ip4notation) {
		// Rejects blank input and any text that does not split into exactly four dot-separated
		// parts.
		if (StringUtils.isBlank(ip4notation)) {
			throw new IllegalArgumentException("ip4notation");
		}

		// split takes a regex, so the dot must be escaped.
		String[] nums = ip4notation.split("\\.");
		if (nums.length != 4) {
			throw new IllegalArgumentException("ip4notation");
		}

		long result = Long.parseLong(nums[0]) << 24;
		result += Long.parseLong(nums[1]) << 16;
		result += Long.parseLong(nums[2]) << 8;
		result += Long.parseLong(nums[3]);

		return result;
	}

	/**
	 * Ciselna reprezentace do IP4 adresy
	 */
	public static String numToIp4(long ipNumNotation) {
		StringBuilder sb = new StringBuilder();

		sb.append(String.valueOf((ipNumNotation >> 24) & 0xFF)).append(".");
		sb.append(String.valueOf((ipNumNotation >> 16) & 0xFF)).append(".");
		sb.append(String.valueOf((ipNumNotation >> 8) & 0xFF)).append(".");
		sb.append(String.valueOf(ipNumNotation & 0xFF));

		return sb.toString();
	}

	/**
	 * Returns true only when today's month and day, in the default time zone, equal the
	 * four-character MMdd text, e.g. "1224" on 24 December.
	 */
	public static boolean isSpecialDay(String MMdd) {
		if (MMdd == null || MMdd.length() != 4) {
			throw new IllegalArgumentException("MMdd");
		}
		// The argument's length is checked, but its content is not, so "ab12" simply returns
		// false.
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("MMdd");
		String nowText = sdf.format(now);
		return nowText.equals(MMdd);
	}
        
        /**
         * 
         * @param printProc - procedura, ktera vraci dataset ve tvaru: 
         * promenna : hodnota
         * @return mapa promennych a jejich hodnot
         */
        public static Map<String,String> getValuesFromProcedure(FioProcedure printProc) {
            // Hashtable rejects null keys and values, so a row with a null "promenna" or "hodnota"
            // throws NullPointerException.
            Map<String,String> values = new Hashtable<String, String> ();
            // The procedure is executed here, so callers pass it unexecuted.
            printProc.execute(true);
            int n = printProc.rowCount();
            for (int i = 0; i < n; i++) {
                printProc.goToRow(i);
                // Rows are copied in order; a duplicate variable name keeps the value from the
                // last row.
                values.put(printProc.getString("promenna"), printProc.getString("hodnota"));
            }
            return values;
        }

	/**
	 * Pokud ma osoba alespon 1 platny email v Aronu, vraci TRUE
	 */
	public static boolean hasPersonEmail(long idOsoba) {
		// Queries current (FLG_historie=0) contacts of type 3 for the person; the person id is
		// concatenated into the call text.
		FioProcedure emailProcedure = FioProcedureManager.get().newFioProcedure(
				"fioowner.aron_mm_osoba_kont_ematel @seskey=:seskey,@ID_osoba="
						+ idOsoba + ",@FLG_historie=0,@PEN_typ_kontakt=3",
				new FioParams());

		emailProcedure.execute(true);
		// Any returned row counts as having an email.
		if (emailProcedure.rowCount() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Pokud osoba nema v Aronu zadny email, zobrazi varovani. 
	 * 
	 * @param idOsoba ID osoby
	 */
	public static void checkEmail(long idOsoba) {
		// Warns only and does not block the caller or return the result.
		if (!hasPersonEmail(idOsoba)) {
			FioMessage.showWarningDialog(res.getString("s11584"));
		}
	}

	/**
	 * Vraci UID pobocky klienta
	 */
	private static long getClientBranch(long uidKlient) {
		// The client uid is concatenated into the call; execute then waitForData must finish
		// before UID_pobocka can be read.
		FioProcedure branchProc = FioProcedureManager.get().newFioProcedure(
				"fioowner.ardz_cf_read_clen_new @seskey=:seskey,@UID_klient=" + uidKlient,
				new FioParams());

		branchProc.execute();
		branchProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		return branchProc.getLong("UID_pobocka");
	}

	/**
	 * Kontroluje, zda pobocka prihlaseneho pracovnika je rozdilna od 
	 * pobocky klienta, a pripadne zobrazi varovani
	 *  
	 * @param uidKlient uid klienta
	 */
	public static void checkBranch(long uidKlient) {
		// Compares the client's branch uid with the logged-in user's branch and only warns when
		// they differ.
		if (getClientBranch(uidKlient) != User.getPobockaUid()) {
			FioMessage.showWarningDialog(res.getString("s11792"));
		}
	}

}
