package com.tordara.utils.exports;

import com.google.common.base.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Trida pro tvorbu vykazu Loomis. Vychazi ze vzoroveho dokumentu ulozeneho jako
 * XLSX resource (com/tordara/xlsx/loomis_template.xlsx). Dle hodnot, 
 * ktere se do sablony maji vyplnit, je postupne upravovan XML dokument ve 
 * vnitrni strukture dokumentu XLSX (do kterych se soubor rozbali, zmeny v 
 * nem probehnou a pak se opet zabali.
 * 
 */
public class LoomisXlsExporter {
    private static final String MAIN_DOCUMENT_PATH = "xl/worksheets/sheet1.xml";
    private static final String STRINGS_PATH = "xl/sharedStrings.xml";
    private static final String CELL_NUMBER_PATTERN = "(\\p{Upper}++)(\\d++)";
    private static final String TEMPLATE_LOCATION = "com/tordara/xlsx/loomis_template.xlsx";
    private static final String OUTPUT_LOCATION = "files/loomis/";
    private static Pattern cellNumberPattern = Pattern.compile(CELL_NUMBER_PATTERN);
    private static Pattern cellRangePattern = Pattern.compile(CELL_NUMBER_PATTERN + ":" + CELL_NUMBER_PATTERN);
    private static Pattern sumPattern = Pattern.compile("SUM\\(" + CELL_NUMBER_PATTERN + ":" + CELL_NUMBER_PATTERN + "\\)");    
    
    /**
     * Vygenerovani vykazu.
     * 
     * Rozbali sablonu do docasneho adresare, tam upravi hodnoty a pak ji 
     * opet zabali do vystupniho souboru.
     * 
     * @param idDotace Identifikator pozadavku.
     * @param date Datum vykazu.
     * @param values Hodnoty tabulky pro jednotlive bankomaty. Kazdy radek 
     * obsahuje pro bankomat hodnoty sloupcu B az J.
     * @param atmCounts Pocty bankomatu podle klice.
     * @param amounts Castky podle klice (v Kc).
     * @return Vygenerovany vykaz.
     * @throws ParserConfigurationException 
     * @throws TransformerException 
     * @throws SAXException 
     * @throws UnexpectedXmlStructure 
     * @throws IOException 
     */
    public static File generateSheet (Long idDotace, Date date, List<List<String>> values, Map<String, Integer> atmCounts, Map<String, BigDecimal> amounts) throws ParserConfigurationException, TransformerException, SAXException, UnexpectedXmlStructure, IOException {
        DateTime start = new DateTime(1900, 1, 1, 0, 0, 0, 0);
        DateTime end = new DateTime(date);
        // poradove cislo dne ve formatu data Excelu
        int days = Days.daysBetween(start.toLocalDate(), end.toLocalDate()).getDays() + 1;
        // The extra day accounts for the 29 February 1900 that Excel counts but which never
        // existed. For 1 March 1900, daysBetween is 59, so the serial is 59 + 1 + 1 = 61, which is
        // the value Excel uses for that date.
        days++;
        // The id is zero-padded to at least six digits, so 42 becomes "Fio000042". Longer ids are
        // kept whole, not cut.
        String requestNr = "Fio" + Strings.padStart(idDotace.toString(), 6, '0');
        // This path is relative to the working directory. The same request id always maps to the
        // same file, so a later run overwrites an earlier output.
        String filename = OUTPUT_LOCATION + requestNr + ".xlsx";
        try (InputStream input = ClassLoader.getSystemResourceAsStream(TEMPLATE_LOCATION)) {
            fillXlsx(input, filename, days, requestNr, values, atmCounts, amounts);
        } 
        return new File(filename);
    }
    
    /**
     * Vyplneni bunek XLSX dokumentu a jeho ulozeni do vystupniho adresare.
     * 
     * @param template Nahraná šablona formulare.
     * @param outputLocation Vystupni umisteni, na ktere se ma ulozit vyplneny dokument.
     * @param days Datum jako poradove cislo dne ve formatu Excelu.
     * @param requestNr Cislo pozadavku.
     * @param values Hodnoty tabulky pro jednotlive bankomaty. Kazdy radek 
     * obsahuje pro bankomat hodnoty sloupcu B az J.
     * @param atmCounts Pocty bankomatu podle klice.
     * @param amounts Castky podle klice (v Kc).
     * @throws IOException 
     * @throws UnexpectedXmlStructure 
     * @throws ParserConfigurationException 
     * @throws SAXException 
     * @throws TransformerException 
     */
    private static void fillXlsx(InputStream template, String outputLocation, int days, String requestNr, List<List<String>> values, Map<String, Integer> atmCounts, Map<String, BigDecimal> amounts) throws IOException, UnexpectedXmlStructure, ParserConfigurationException, SAXException, TransformerException {
        Path tempDirectory = Files.createTempDirectory(null);
        try {
            unzip(template, tempDirectory.toFile());
            // The strings must be appended before the sheet is changed, because changeData derives
            // every shared-string index from the returned start position.
            int strIndex = appendStrings(new File(tempDirectory.toFile().getAbsolutePath() + File.separator + STRINGS_PATH), requestNr, values, atmCounts, amounts);
            changeData(new File(tempDirectory.toFile().getAbsolutePath() + File.separator + MAIN_DOCUMENT_PATH), days, requestNr, values, strIndex, atmCounts.size());
            zip(tempDirectory.toFile(), new File(outputLocation));
        } finally {
            // The temporary directory is removed after the zip has been written, or after any
            // step has failed, because zip reads its files.
            deleteTempData(tempDirectory.toFile());
        }
    }

    /**
     * Upravi data v dokumentu s hlavnimi daty.
     * 
     * @param targetFile Soubor s hlavnimi daty.
     * @param days Datum jako poradove cislo dne ve formatu Excelu.
     * @param requestNr Cislo pozadavku.
     * @param values Hodnoty tabulky pro jednotlive bankomaty. Kazdy radek 
     * obsahuje pro bankomat hodnoty sloupcu B az J.
     * @param strIndex Pozice prvniho pridaneho retezce v SharedStrings dokumentu.
     * @param loomisCentreCount Pocet klicu v souhrnne tabulce.
     * @throws IOException 
     * @throws UnexpectedXmlStructure 
     * @throws ParserConfigurationException 
     * @throws SAXException 
     * @throws TransformerException 
     */
    private static void changeData(File targetFile, int days, String requestNr, List<List<String>> values, int strIndex, int loomisCentreCount) throws IOException, UnexpectedXmlStructure, ParserConfigurationException, SAXException, TransformerException {
        Document doc = loadDocument(targetFile);
        Element worksheet = getFirstElement(doc.getElementsByTagName("worksheet"), true);
        Element sheetData = getFirstElement(worksheet.getElementsByTagName("sheetData"), true);
        NodeList rows = sheetData.getElementsByTagName("row");
        // The template's total row is 17. Each formula copy is made by replacing every "17" in
        // this text. That works because the only "17"s are the row parts of D17..H17; the weights
        // are in row 11, which lies above every insertion and never moves.
        String formula = "$D$11*D17+$E$11*E17+$F$11*F17+$G$11*G17+$H$11*H17";
        // The template has five ATM rows, 12 to 16. For example, 7 ATMs give addedRows = 2: copies
        // of row 13 become 14 and 15, and the total row moves from 17 to 19.
        int addedRows = Math.max(0, values.size() - 5);
        if (addedRows > 0) { 
            // Merged ranges are shifted from row 14 = 13 + 1, the same row from which insertRows
            // moves existing rows. This keeps the merged ranges aligned with the rows.
            insertRows(sheetData, 13, addedRows);
            shiftMergedCells(getFirstElement(worksheet.getElementsByTagName("mergeCells"), 
                    false), 14, addedRows);
            // shiftLineNodeDown rewrites only plain SUM ranges and single-cell references. The
            // moved total formulas are compound expressions, so they are written again here for
            // their new rows.
            setCellFunction(doc, rows, 17 + addedRows, "I", formula.replace("17", Integer.toString(17 + addedRows)));
            // "30" is replaced before "29". Otherwise, with addedRows = 1, the new 30 made from 29
            // would itself be rewritten to 31.
            String formula2 = "$E$29*E30+$F$29*F30+$G$29*G30+$H$29*H30+$I$29*I30"
                    .replace("30", Integer.toString(30 + addedRows))
                    .replace("29", Integer.toString(29 + addedRows));
            setCellFunction(doc, rows, 30 + addedRows, "J", formula2);
        } 
        for (int i = 0; i < values.size(); i++) {
            // Each ATM row gets the formula with its own row number, for example D12..H12 for row
            // 12.
            setCellFunction(doc, rows, 12 + i, "I", formula.replace("17", Integer.toString(12 + i)));
        } 
        if (loomisCentreCount > 1) {
            // The first insertion has already moved the centre table down by addedRows. It starts
            // with one template row, so only count - 1 copies of it are added. When there are no
            // keys, no rows are inserted or written.
            insertRows(sheetData, 34 + addedRows, loomisCentreCount - 1);
            shiftMergedCells(getFirstElement(worksheet.getElementsByTagName("mergeCells"), 
                    false), 35 + addedRows, loomisCentreCount - 1);            
        }
        // This is the index of the request number, the first string that appendStrings added.
        setCellValue(doc, rows, 5, "D", Integer.toString(strIndex));     
        setCellValue(doc, rows, 8, "E", Integer.toString(days)); 
        setCellValue(doc, rows, 23 + addedRows, "C", Integer.toString(days));  
        setCellValue(doc, rows, 24 + addedRows, "D", Integer.toString(days));  
        String columnNames = "BCDEFGHIJ"; 
        // The styles are read from the first ATM row before anything is written. Every ATM row
        // then gets the template's string style in B and J, including rows that were cloned.
        String atmIdStyle = readStyle(rows, 12, "B");
        String timeStyle = readStyle(rows, 12, "J");
        int[] sums = new int[5];
        for (int row = 0; row < values.size(); row++) {
            List<String> rowValues = values.get(row);
            for (int column = 0; column < rowValues.size(); column++) {
                String value = rowValues.get(column);
                String style = null;
                String type = null;
                // The column indices 0..8 map to B..J. Columns 0 and 8 become shared-string
                // indices: ATM r's id is at strIndex + 1 + 2r and its time at strIndex + 2 + 2r,
                // matching the order in appendStrings.
                if (column == 0) {
                    value = Integer.toString(strIndex + 1 + row * 2);
                    style = atmIdStyle;
                    type = "s";
                } else
                if (column >= 2 && column < 7) {
                    // Columns 2..6 (D..H) must hold integers, or parseInt throws
                    // NumberFormatException. Their sums feed both total rows.
                    sums[column - 2] += Integer.parseInt(value);
                } else
                if (column == 8) {
                    value = Integer.toString(strIndex + 2 + row * 2);
                    style = timeStyle;
                    type = "s";
                }
                // The cell has to exist in the template or in a cloned row, because setCellElement
                // never creates c elements.
                setCellValue(doc, rows, 12 + row, columnNames.substring(column, column + 1), value, style, type);
            }
        }
        for (int row = 0; row < loomisCentreCount; row++) {
            // Centre k's three strings follow all 2 * n ATM strings and sit at strIndex + 2n + 3k
            // + 1..3. For example, with strIndex 40 and two ATMs, the first key is 45, its count
            // 46 and its amount 47.
            setCellValue(doc, rows, 34 + addedRows + row, "B", Integer.toString(strIndex + values.size() * 2 + row * 3 + 1));
            setCellValue(doc, rows, 34 + addedRows + row, "D", Integer.toString(strIndex + values.size() * 2 + row * 3 + 2));
            setCellValue(doc, rows, 34 + addedRows + row, "F", Integer.toString(strIndex + values.size() * 2 + row * 3 + 3));
        }

        for (int i = 0; i < values.size(); i++) {
            List<String> val = values.get(i);
            // Each count is multiplied by its fixed factor. For example, counts 1, 0, 2, 0, 1 give
            // 100 + 1000 + 2000 = 3100.
            String total = Integer.toString(Integer.parseInt(val.get(2)) * 100 + 
                    Integer.parseInt(val.get(3)) * 200 +
                    Integer.parseInt(val.get(4)) * 500 +
                    Integer.parseInt(val.get(5)) * 1000 +
                    Integer.parseInt(val.get(6)) * 2000);
            setCellValue(doc, rows, 12 + i, "I", total);
        }
        for (int i = 0; i < 5; i++) {
            setCellValue(doc, rows, 17 + addedRows, columnNames.substring(i + 2, i + 3), Integer.toString(sums[i]));  
            // The second summary table is one column to the right, so the same five sums go to
            // E..I instead of D..H.
            setCellValue(doc, rows, 30 + addedRows, columnNames.substring(i + 3, i + 4), Integer.toString(sums[i]));  
        }
        String total = Integer.toString(sums[0] * 100 + sums[1] * 200 + sums[2] * 500 + sums[3] * 1000 + sums[4] * 2000);
        setCellValue(doc, rows, 17 + addedRows, "I", total);  
        setCellValue(doc, rows, 30 + addedRows, "J", total);  
        
        saveDocument(doc, targetFile);
    }

    /**
     * Ulozi formule do oznacene bunky.
     * 
     * @param doc Dokument pro zmenu.
     * @param rows Radky dokumentu.
     * @param row Cislo radku (v <tt>r</tt> atributu XML tagu).
     * @param column Identifikator sloupce.
     * @param formula Formule k ulozeni do dane bunky.
     * @throws UnexpectedXmlStructure 
     */
    private static void setCellFunction(Document doc, NodeList rows, int row, String column, String formula) throws UnexpectedXmlStructure {
        // The formula is stored in the f child; any cached v child is left as it is.
        setCellElement(doc, rows, row, column, formula, "f", null, null);
    }

    /**
     * Ulozi hodnotu do oznacene bunky.
     * 
     * @param doc Dokument pro zmenu.
     * @param rows Radky dokumentu.
     * @param row Cislo radku (v <tt>r</tt> atributu XML tagu).
     * @param column Identifikator sloupce.
     * @param formula Hodnota k ulozeni do dane bunky.
     * @throws UnexpectedXmlStructure 
     */
    private static void setCellValue(Document doc, NodeList rows, int row, String column, String formula) throws UnexpectedXmlStructure {
        setCellElement(doc, rows, row, column, formula, "v", null, null);
    }

    /**
     * Ulozi hodnotu do oznacene bunky a nastavi jeji STYLE a DATA TYPE.
     * 
     * @param doc Dokument pro zmenu.
     * @param rows Radky dokumentu.
     * @param row Cislo radku (v <tt>r</tt> atributu XML tagu).
     * @param column Identifikator sloupce.
     * @param formula Hodnota k ulozeni do dane bunky.
     * @param style Hodnota <tt>s</tt> atributu, pokud je <tt>null</tt>, neni
     * nastavovana.
     * @param type Hodnota <tt>t</tt> atributu, pokud je <tt>null</tt>, neni nastavena.
     * @throws UnexpectedXmlStructure 
     */
    private static void setCellValue(Document doc, NodeList rows, int row, String column, String formula, String style, String type) throws UnexpectedXmlStructure {
        setCellElement(doc, rows, row, column, formula, "v", style, type);
    }

    /**
     * The s attribute is returned as read. getAttribute gives an empty string when the cell has no
     * style.
     */
    private static String readStyle(NodeList rows, int row, String column) throws UnexpectedXmlStructure {
        Element rowElement = findLineNode(rows, row);
        NodeList cList = rowElement.getElementsByTagName("c");
        Element cellElement = findCellNode(cList, column);        
        return cellElement.getAttribute("s");
    }

    /**
     * Nastavi formuli nebo hodnotu bunky.
     * 
     * @param doc Dokument pro zmenu.
     * @param rows Radky dokumentu.
     * @param row Cislo radku (v <tt>r</tt> atributu XML tagu).
     * @param column Identifikator sloupce.
     * @param value Hodnota k ulozeni do dane bunky.
     * @param elementName Jmeno XML elementu ("f" nebo "v").
     * @param style Hodnota atributu <tt>s</tt>, je-li <tt>null</tt>, neni nastavena.
     * @param type Hodnota atributu <tt>t</tt>, je-li <tt>null</tt>, neni nastavena.
     * @throws UnexpectedXmlStructure 
     */
    private static void setCellElement(Document doc, NodeList rows, int row, String column, String value, String elementName, String style, String type) throws UnexpectedXmlStructure {
        Element rowElement = findLineNode(rows, row);
        NodeList cList = rowElement.getElementsByTagName("c");
        Element cellElement = findCellNode(cList, column);
        // An existing f or v child is reused, so a formula cell keeps its formula when a value is
        // written, and the other way round.
        Element fElement = getFirstElement(cellElement.getElementsByTagName(elementName), false);
        if (fElement == null) {
            fElement = doc.createElement(elementName);
            cellElement.appendChild(fElement);
        }
        // A null style or type leaves the template's attribute untouched rather than removing it.
        if (style != null) {
            cellElement.setAttribute("s", style);
        }
        if (type != null) {
            cellElement.setAttribute("t", type);
        }
        fElement.setTextContent(value);
    }

    /**
     * Vlozi za zdrojovy radek zadany pocet jeho kopii a posune nasledujici 
     * radky vcetne formuli.
     * 
     * @param sheetData XML TAG "sheetData" v dokumentu.
     * @param sourceRow Cislo radku (v atributu r), za nimz se maji vkladat jeho kopie.
     * @param count Pocet radku ke vlozeni.
     * @throws UnexpectedXmlStructure 
     */
    private static void insertRows(Element sheetData, int sourceRow, int count) throws UnexpectedXmlStructure {
        NodeList rows = sheetData.getElementsByTagName("row");
        Node item = findLineNode(rows, sourceRow);
        // Both the insertion point and the copy are taken before any renumbering. The copy
        // therefore still carries the source row number, for example 13.
        Node before = item.getNextSibling();
        Node toInsert = item.cloneNode(true); // zkopiruji se puvodni tag 'row', ktere pak chci pridat
        // getElementsByTagName returns a live list. Existing rows at sourceRow + 1 and below are
        // renumbered in place; the list only changes when nodes are added.
        for (int i = 0; i < rows.getLength(); i++) {
            shiftLineNodeDown(rows.item(i), sourceRow + 1, count);
        }         
        for (int i = 0; i < count; i++) {  
            Node node = toInsert.cloneNode(true);
            // A threshold of 0 always shifts, so copy i gets sourceRow + i + 1. Because each copy
            // is inserted before the same following node, the copies end up in ascending order.
            shiftLineNodeDown(node, 0, i + 1);
            if (before == null) {
                sheetData.appendChild(node);
            } else {
                sheetData.insertBefore(node, before);
            }
        }  
    }

    /**
     * Posune slucovane bunky o patricny pocet radku dolu.
     * 
     * @param mergeCells XML TAG "mergeCells" dokumentu.
     * @param firstShiftedRow Cislo prvniho radku, ktery se ma posunout.
     * @param count Pocet radku o ktery se posunuje.
     * @throws UnexpectedXmlStructure 
     */
    private static void shiftMergedCells(Element mergeCells, int firstShiftedRow, int count) throws UnexpectedXmlStructure {
        if (mergeCells == null) {
            return;
        }
        NodeList mergeCellList = mergeCells.getElementsByTagName("mergeCell");
        for (int i = 0; i < mergeCellList.getLength(); i++) {
            shiftMergedCellsDown(mergeCellList.item(i), firstShiftedRow, count);
        }
    }

    /**
     * Posune slucovanou bunku o patricny pocet radku dolu.
     * 
     * @param item <tt>mergeCell</tt> element.
     * @param firstShiftedRow Cislo prvniho radku, ktery se ma posunout.
     * @param count Pocet radku o ktery se posunuje.
     * @throws UnexpectedXmlStructure 
     */
    private static void shiftMergedCellsDown(Node item, int firstShiftedRow, int count) throws UnexpectedXmlStructure {
        if (item.getNodeType() != Node.ELEMENT_NODE) {
            throw new UnexpectedXmlStructure("Neocekavana struktura XML - mergeCell tag neni element node.");
        }
        Element element = (Element) item;
        String ref = element.getAttribute("ref");
        Matcher matcher = cellRangePattern.matcher(ref);
        if (!matcher.matches()) {
            throw new UnexpectedXmlStructure("Neocekavana struktura XML - chybny format ref atributu.");            
        }
        String x1 = matcher.group(1);
        String y = matcher.group(2);
        int cellNumber = Integer.parseInt(y);
        // Each end of the range moves on its own, so a range that starts above firstShiftedRow and
        // ends below it gets longer by count.
        if (cellNumber >= firstShiftedRow) {
            cellNumber += count;
        }
        String x2 = matcher.group(3);
        y = matcher.group(4);
        int cellNumber2 = Integer.parseInt(y);
        if (cellNumber2 >= firstShiftedRow) {
            cellNumber2 += count;
        }
        element.setAttribute("ref", x1 + Integer.toString(cellNumber) + ":" + x2 + Integer.toString(cellNumber2));
    }
    
    /**
     * Doplni do SharedStrings retezce.
     * 
     * @param targetFile Soubor se SharedStrings.
     * @param requestNr Cislo pozadavku.
     * @param values Hodnoty tabulky pro jednotlive bankomaty. Kazdy radek 
     * obsahuje pro bankomat hodnoty sloupcu B az J.
     * @param atmCounts Pocty bankomatu podle klice.
     * @param amounts Castky podle klice (v Kc).
     * @return Pozice prvniho pridaneho retezce v SharedStrings.
     * @throws ParserConfigurationException 
     * @throws UnexpectedXmlStructure
     * @throws IOException 
     * @throws SAXException 
     * @throws TransformerException 
     */
    private static int appendStrings(File targetFile, String requestNr, List<List<String>> values, Map<String, Integer> atmCounts, Map<String, BigDecimal> amounts) throws ParserConfigurationException, UnexpectedXmlStructure, IOException, SAXException, TransformerException {
        Document doc = loadDocument(targetFile);
        Element sst = getFirstElement(doc.getElementsByTagName("sst"), true);
        // The new strings are numbered from the number of si entries already present, because
        // shared strings are addressed by position.
        int previousCount = sst.getElementsByTagName("si").getLength();
        appendSi(doc, sst, requestNr);
        for (List<String> valueList : values) {
            String atmId = valueList.get(0);
            String time = valueList.get(8);
            appendSi(doc, sst, atmId);
            appendSi(doc, sst, time);
        }
        // The keys are sorted so that the strings and the centre rows in changeData follow the
        // same fixed order. Every key of atmCounts needs an amount in amounts.
        List<String> keys = new ArrayList<>(atmCounts.keySet());
        Collections.sort(keys);
        for (String key : keys) {
            appendSi(doc, sst, key);
            appendSi(doc, sst, formatCount(atmCounts.get(key)));
            appendSi(doc, sst, formatAmount(amounts.get(key)));
        }
        saveDocument(doc, targetFile);
        return previousCount;
    }
    
    /**
     * Naformatuje castku.
     * 
     * @param bigDecimal Castka ke zformatovani
     * @return Zformatovana castka.
     */
    private static String formatAmount(BigDecimal bigDecimal) {
        // With these separators, 1234567.5 is formatted as "1 234 567,50 Kč". The group separator
        // is a plain space.
        DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
        formatSymbols.setDecimalSeparator(',');
        formatSymbols.setGroupingSeparator(' ');
        DecimalFormat df = new DecimalFormat("#,##0.00 K\u010d", formatSymbols);
        return df.format(bigDecimal);
    }
    
    /**
     * Naformatuje pocet bankomatu.
     * 
     * @param value Pocet bankomatu.
     * @return Zformatovany pocet bankomatu.
     */
    private static String formatCount(Integer value) {
        // For example, 7 gives "7 ks". A null count throws NullPointerException.
        return value.toString() + " ks";
    }
    
    /**
     * Vlozi novy retezec do dokumentu.
     * 
     * @param doc Dokument ke zmene.
     * @param sst Element <tt>sst</tt> v dokumentu.
     * @param value Hodnota pro novy retezec.
     */
    private static void appendSi(Document doc, Element sst, String value) {
        Element si = doc.createElement("si");
        Element t = doc.createElement("t");
        t.setTextContent(value);
        si.appendChild(t);
        sst.appendChild(si);        
    }
    
    /**
     * Najde v seznamu radku dany <tt>row</tt> element.
     * 
     * @param rows Radky elementu <tt>sheetData</tt>.
     * @param sourceRow Cislo zdrojoveho radku (v atributu r).
     * @return Nalezeny element.
     * @throws UnexpectedXmlStructure 
     */
    private static Element findLineNode(NodeList rows, int sourceRow) throws UnexpectedXmlStructure {
        for (int i = 0; i < rows.getLength(); i++) {
            Node lineNode = rows.item(i);
            if (lineNode.getNodeType() != Node.ELEMENT_NODE) {
                throw new UnexpectedXmlStructure("Neocekavana struktura XML - row tag neni element node.");
            }
            Element rowElement = (Element) lineNode;
            // Every row must carry a numeric r attribute, or parseInt throws. The first row with a
            // matching number wins.
            if (Integer.parseInt(rowElement.getAttribute("r")) == sourceRow) {
                return rowElement;
            }
        }
        throw new UnexpectedXmlStructure("Neocekavana struktura XML - nenalezen radek " + sourceRow + ".");
    }
    
    /**
     * Najde element pro dany sloupec.
     * 
     * @param cells Seznam bunek v elementu <tt>row</tt>.
     * @param sourceCell Nazev sloupce (A, AB, ... ZZ atd.)
     * @return Nalezeny element.
     * @throws UnexpectedXmlStructure 
     */
    private static Element findCellNode(NodeList cells, String sourceCell) throws UnexpectedXmlStructure {
        for (int i = 0; i < cells.getLength(); i++) {
            Node cellNode = cells.item(i);
            if (cellNode.getNodeType() != Node.ELEMENT_NODE) {
                throw new UnexpectedXmlStructure("Neocekavana struktura XML - row tag neni element node.");
            }
            Element cellElement = (Element) cellNode;
            String cellIdentifier = cellElement.getAttribute("r");
            Matcher matcher = cellNumberPattern.matcher(cellIdentifier);
            if (!matcher.matches()) {
                throw new UnexpectedXmlStructure("Neocekavany struktura XML - chybny format oznaceni bunky.");
            }
            String x = matcher.group(1);
            // Only the column letters are compared. The caller passes cells of a single row, so
            // the row part is not checked.
            if (x.equals(sourceCell)) {
                return cellElement;
            }
        }
        throw new UnexpectedXmlStructure("Neocekavana struktura XML - sloupec " + sourceCell + " nenalezen.");
    }
    
    /**
     * Posune cely radek dolu. Upravi i odkazy ve formulich bunek (rozsahy
     * funkce SUM a jednoduche odkazy na bunku).
     * 
     * @param item <tt>row</tt> element.
     * @param firstRowToShift Cislo radku, od ktereho se posouva.
     * @param count O kolik radku se ma posunout.
     * @throws UnexpectedXmlStructure 
     */
    private static void shiftLineNodeDown(Node item, int firstRowToShift, int count) throws UnexpectedXmlStructure {
        if (item.getNodeType() != Node.ELEMENT_NODE) { 
            throw new UnexpectedXmlStructure("Neocekavana struktura XML - row tag neni element node.");
        }
        Element rowElement = (Element) item;
        NodeList cList = rowElement.getElementsByTagName("c"); 
        for (int i = 0; i < cList.getLength(); i++) {
            Node cNode = cList.item(i);
            if (cNode.getNodeType() != Node.ELEMENT_NODE) { 
                throw new UnexpectedXmlStructure("Neocekavana struktura XML - c tag neni element node.");
            }
            Element cElement = (Element) cNode;
            String cellIdentifier = cElement.getAttribute("r");
            Matcher cellNumberMatcher = cellNumberPattern.matcher(cellIdentifier);
            if (!cellNumberMatcher.matches()) {
                throw new UnexpectedXmlStructure("Neocekavany struktura XML - chybny format oznaceni bunky.");
            }
            String x = cellNumberMatcher.group(1);
            String y = cellNumberMatcher.group(2);
            int cellNumber = Integer.parseInt(y);
            // Returning here skips the rest of the row, including the r update below.
            if (cellNumber < firstRowToShift) {
                return; // radek lezi nad posouvanou oblasti, neposouva se (predpoklad, ze vsechny bunky radku maji stejne cislo radku)  
            }
            cellNumber += count;
            cElement.setAttribute("r", x + Integer.toString(cellNumber));
            Element fElement = getFirstElement(cElement.getElementsByTagName("f"), false);
            if (fElement != null) {
                String textContent = fElement.getTextContent();
                Matcher sumMatcher = sumPattern.matcher(textContent);
                // A formula is rewritten only when the whole text is a SUM of one range or a
                // single cell reference. Any other formula is left unchanged.
                cellNumberMatcher = cellNumberPattern.matcher(textContent);                    
                if (sumMatcher.matches()) {
                    String x1 = sumMatcher.group(1);
                    y = sumMatcher.group(2);
                    cellNumber = Integer.parseInt(y);
                    if (cellNumber >= firstRowToShift) {
                        cellNumber += count;
                    }
                    String x2 = sumMatcher.group(3);                        
                    y = sumMatcher.group(4);                    
                    int cellNumber2 = Integer.parseInt(y);
                    if (cellNumber2 >= firstRowToShift) {
                        cellNumber2 += count;
                    }                    
                    fElement.setTextContent("SUM(" + x1 + Integer.toString(cellNumber) + ":" + x2 + Integer.toString(cellNumber2) + ")");
                } else
                if (cellNumberMatcher.matches()) {
                    String x1 = cellNumberMatcher.group(1);
                    y = cellNumberMatcher.group(2);
                    cellNumber = Integer.parseInt(y);
                    if (cellNumber >= firstRowToShift) {
                        cellNumber += count;
                    }
                    fElement.setTextContent(x1 + Integer.toString(cellNumber));
                }
            }            
        }      
        // The row number is moved by the same count as its cells, so the row and cell references
        // stay consistent.
        String r = rowElement.getAttribute("r");
        int lineNumber = Integer.parseInt(r);
        lineNumber += count;
        rowElement.setAttribute("r", Integer.toString(lineNumber));
    }

    /**
     * Vrati prvni prvek seznamu uzlu jako element.
     * 
     * @param worksheets Seznam uzlu.
     * @param required Je element povinny? Pokud ano, informuje o nepritomnosti,
     * jinak vrati <tt>null</tt>.
     * @return Element nebo <tt>null</tt>.
     * @throws UnexpectedXmlStructure 
     */
    private static Element getFirstElement(NodeList worksheets, boolean required) throws UnexpectedXmlStructure {
        // When the element is optional, a missing or non-element first node gives null instead of
        // an exception.
        if (worksheets.getLength() == 0) {
            if (!required) {
                return null;
            }
            throw new UnexpectedXmlStructure("Neocekavana struktura XML - chybi pozadovany tag.");
        }
        Node worksheet = worksheets.item(0);
        if (worksheet.getNodeType() != Node.ELEMENT_NODE) {
            if (!required) {
                return null;
            }
            throw new UnexpectedXmlStructure("Neocekavana struktura XML - pozadovany tag neni element node.");
        }
        return (Element) worksheet;
    }

    /**
     * Rozbali ZIP.
     * 
     * @param stream Rozbalovany stream.
     * @param directory Adresar, ve kterem se ma rozbalit obsah ZIP souboru.
     * @throws IOException 
     */
    private static void unzip(InputStream stream, File directory) throws IOException {
        try (ZipInputStream zis = new ZipInputStream(stream)) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Entry names are resolved against the temporary directory.
                File file = new File(directory, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // The parent directories are created here, because a file entry can come
                    // before, or without, its directory entry.
                    file.getParentFile().mkdirs();
                    // copy(zis, file) closes only the file. The zip stream stays open for the next
                    // entry.
                    copy(zis, file);
                }
            }
        }
    }   

    /**
     * Zipne obsah zadaneho adresare, kromě souboru, jejichz nazev obsahuje <tt>.xlsx</tt>.
     * Rekurzivne projde zadany adresar.
     *  
     * @param directory Zipovany adresar.
     * @param zipfile Vystupni ZIP soubor.
     * @throws IOException 
     */
    private static void zip(File directory, File zipfile) throws IOException {
        URI base = directory.toURI();
        Deque<File> queue = new LinkedList<>();
        queue.push(directory);
        zipfile.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(zipfile)) {
            try (ZipOutputStream zout = new ZipOutputStream(out)) {
                while (!queue.isEmpty()) {
                    directory = queue.pop();
                    for (File kid : directory.listFiles()) {
                        // Relativizing URIs gives entry names with forward slashes, and directory
                        // names end in "/", as zip entries expect.
                        String name = base.relativize(kid.toURI()).getPath();
                        if (kid.isDirectory()) {
                            queue.push(kid);
                            name = name.endsWith("/") ? name : name + "/";
                            zout.putNextEntry(new ZipEntry(name));
                        } else if (!kid.getName().contains(".xlsx")) {
                            zout.putNextEntry(new ZipEntry(name));
                            copy(kid, zout);
                            zout.closeEntry();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Smaze docasna data po vytvoreni vystupniho ZIP souboru.
     * 
     * @param file Odstranovany soubor.
     * @throws IOException 
     */
    private static void deleteTempData(File file) throws IOException {
        if (file.isDirectory()) {
            String[] temp = file.list();
            if (temp != null) {
                for (String temp1 : temp) {
                    File fileDelete = new File(file, temp1);
                    deleteTempData(fileDelete);
                }
            }
        }
        // Children are deleted first, because File.delete cannot remove a non-empty directory.
        file.delete();
    }    
    
    /**
     * Zkopiruje soubor do zadaneho streamu.
     * 
     * @param file Kopirovany soubor.
     * @param out Vystupni stream.
     * @throws IOException 
     */
    private static void copy(File file, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            copy(in, out);
        }
    }
    
    /**
     * Zkopiruje vstupni stream do zadaneho souboru.
     * 
     * @param in Vstupni stream.
     * @param file Vystupni soubor.
     * @throws IOException 
     */
    private static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
    }    
    
    /**
     * Zkopiruje vstupni stream na vystupni.
     * 
     * @param in Vstupni stream.
     * @param out Vystupni stream.
     * @throws IOException 
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Data is copied until read returns -1. Neither stream is closed here; closing is up to
        // the caller.
        byte[] buffer = new byte[1024];
        while (true) {
            int readCount = in.read(buffer);
            if (readCount < 0) {
                break;
            }
            out.write(buffer, 0, readCount);
        }
    }

    /**
     * Nacte dokument z daneho souboru. 
     * 
     * @param targetFile Soubor s dokumentem.
     * @return Nacteny dokument.
     * @throws IOException
     * @throws SAXException
     * @throws ParserConfigurationException 
     */
    private static Document loadDocument(File targetFile) throws IOException, SAXException, ParserConfigurationException {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // zakaz DOCTYPE deklaraci (ochrana proti externim entitam)
        dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        return dBuilder.parse(targetFile);    
    }

    /**
     * Ulozi dokument do souboru.
     * 
     * @param doc Ukladany dokument.
     * @param targetFile Soubor, kam se ma dokument ulozit.
     * @throws TransformerException 
     */
    private static void saveDocument(Document doc, File targetFile) throws TransformerException {
        TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer transformer = tFactory.newTransformer();
        DOMSource source = new DOMSource(doc);
        StreamResult result = new StreamResult(targetFile);
        // The default transformer overwrites the target file with the serialized DOM.
        transformer.transform(source, result);    
    }

    // KONEC TRIDY
    
}
