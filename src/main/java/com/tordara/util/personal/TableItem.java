package com.tordara.util.personal;

import com.tordara.util.log.ErrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Trida definujici konfiguraci uzivatele pro kazdou tabulku. Nastaveni lze prevest do retezce pro ulozeni
 * a znovu z nej nacist.
 */
public class TableItem {

    protected static ErrHandler err = new ErrHandler( TableItem.class );

    /** pro debugova info */
    private static final boolean DEBUG = false;
    /** velikost znaku */
    public static final int CHAR_WIDTH = 7;

    /** defaultni sirka sloupecku */
    static final int DEFAULT_COLUMN_WIDTH = 10;

    /** defaultni sirka sloupecku s cislem radku */
    static final int DEFAULT_ROW_COLUMN_WIDTH = 2;

    /** konstantni nazev sloupecku s cislem radku */
    public static final String ROW_NUM_COLUMN_NAME = "_ROW_";

    /**
    * Rozliseni usporadani vraceneho seznamu sloupecku : YES - serazeny podle poradi sloupecku, NO - bez razeni
    */
    // -----------------
    public static enum Sorted {YES, NO}

    /** Rozliseni obsahu vraceneho seznamu sloupecku : <br>ALL - vsechny sloupecky, <br>ONLY_VISIBLE -
    * jen viditelne sloupecky <br>ONLY_HIDDEN - jen neviditelne (tzn. skryte) */
    // -----------------
    public static enum Selection {ALL, ONLY_VISIBLE, ONLY_HIDDEN}

    // -----------------

    /** Nazev definovane tabulky. */
    private String tableName;

    /** Serazeni vzestupne = false, sestupne = true */
    private boolean descOrder = true;

    /** seznam nazvu sloupecku, podle kterych se tabulka radi */
    private String[] sortingColumns = null;

    /** hodnota null pro sloupec sorteni - tzn. dosud nenastaveno */
    private static final String NULL_SORTING = "null";

    /**
    * klic je nazev sloupce, hodnota objekt {@link Column} obsahujici veskere jeji nastaveni. Poradi sloupecku bude
    * konfigurovatelne od hodnoty pole {@link Column#ordinalNum}
    */
    private Map<String,Column> columns = new HashMap<String,Column>();

    /** indikuje, zda je vsechny nastaveni (konkretne sorteni) nastavene jako defaultni v danem behu programu */
    private boolean wasDefaultSettedNow = false;

    /**
    * Vytvori prazdne nastaveni tabulky.
    * 
    * @param tableName
    *            - nazev tabulky
    */
    public TableItem( String tableName ) {
      // Starts with no columns, so createStorableString returns "" until columns are added.
      this.tableName = tableName;
    }

    /**
    * Ziskame udaje o nastaveni tabulky, ktere je ulozene v jednom radku ve formatu
    * nazev:viditelnost,poradi,sirka;...|sloupec^sloupec,desc
    * 
    * @param tableName
    *            - nazev tabulky
    * @param storedOneTabLine
    *            - ulozeny radek pro danou tabulku
    */
    public TableItem( String tableName , String storedOneTabLine ) {
      this.tableName = tableName;
      // Blank input gives an empty but valid table, not BAD_NAME.
      if ( StringUtils.isBlank( storedOneTabLine ) ) {
              return;
          }

      // The stored line holds only what follows "name>": "columns|sorting". A missing or extra "|"
      // gives a length other than 2. Because split drops trailing empty strings, "cols|" also
      // fails.
      String[] colsOrdrsLine = storedOneTabLine.split( "[|]" ); //rozdeleni na sloupce a ukoncovaci znak (razeni,desc)

      if ( colsOrdrsLine.length != 2 ) {
          err.info(
              "Chyba v nastavani tabulky " + tableName + " : " +
              storedOneTabLine );
          // Marking the name BAD_NAME makes createStorableString return "", so broken settings are
          // never written back.
          this.tableName = "BAD_NAME"; //tabulka, ktera neexistuje
          return;
      }

      //init tabcolums
      initTableColums( colsOrdrsLine[0] );

      //init tabsorting
      initTableSorting( colsOrdrsLine[1] );
    }

    /**
    * Pomocna kopie pro vytvoreni noveho tabitemu
    */
    public TableItem( String tableName , TableItem table ) {
      this.tableName = tableName;
      //razeni

      if ( table.sortingColumns != null ) {
          // Copies the array, so changing either item's sorting leaves the other alone.
          this.sortingColumns = new String[table.sortingColumns.length];
          System.arraycopy(
              table.sortingColumns , 0 ,
              this.sortingColumns , 0 ,
              table.sortingColumns.length
          );
      }

      // The default-now flag is not copied and starts false.
      this.descOrder = table.descOrder; //obraceni

      //sloupce
      for ( String key : table.columns.keySet() ) {
          // Each column is copied, so later changes to one item do not reach the other.
          this.columns.put( key , new Column( table.columns.get( key ) ) );
      }
    }

    /**
    * Naplneni sloupecku pro tabulku z ulozene podoby ve stringu.
    * 
    * @param storedColumnsLine
    *            - ulozena podoba sloupecku
    */
    private void initTableColums( String storedColumnsLine ) {
      String[] columnsLine =
          storedColumnsLine.split( "[;]" ); //jednotlive sloupecky jsou oddeleny strednikem
      Column columnInfo;

      for ( String oneColumnLine : columnsLine ) {
          // "mena:0,5,5" splits to [mena, 0, 5, 5], which is name, visibility, ordinal, width.
          String[] columnOpts =
              oneColumnLine.split( "[:,]" ); //nazev:viditelnost,poradi,sirka

          if ( columnOpts.length != 4 ) {
              err.info(
                  "Chyba v nastavani sloupce tabulky " + tableName +
                  " : " + oneColumnLine );
              // Columns parsed before this one stay in the map. The constructor still goes on to
              // parse the sorting part, and its messages will report the table as BAD_NAME.
              this.tableName = "BAD_NAME"; //tabulka, ktera neexistuje tudiz se nezanese nikam
              return;
          }

          try {
              columnInfo = new Column(
                      columnOpts[0] , columnOpts[1] , columnOpts[2] , columnOpts[3]
              );
          }
          catch ( NumberFormatException ex ) {
              err.info(
                  "Chyba v nastavani sloupce tabulky " + tableName +
                  " : (chyba pri prevodu na cislo) " + oneColumnLine );
              this.tableName = "BAD_NAME"; //tabulka, ktera neexistuje tudiz se nezanese nikam
              return;
          }
          // A repeated name replaces the earlier entry.
          columns.put( columnInfo.getName() , columnInfo ); //pridani do seznamu
      }
    }

    /**
    * @param storedTabSortingLine
    *            - nastavene parametry pro razeni a smer razeni definovane tabulky
    */
    private void initTableSorting( String storedTabSortingLine ) {
      //ze seznamu parametru "sloupce_serazene_od_klice_k_podklicum,razeni_desc:0/1" ziskame tyto vlastnosti pro danu tabulku
      String[] ordrsAscLine = storedTabSortingLine.split( "[,]" ); //rozdelene na prvni (sloupce- oddelene znakem ^ ) a druhe a to i s desc

      if ( ordrsAscLine.length != 2 ) {
          err.info(
              "Chyba v nastavani razeni tabulky " + tableName +
              " : " + storedTabSortingLine );
          this.tableName = "BAD_NAME"; //tabulka, ktera neexistuje
          return;
      }

      //zjisteni jednotlivych sloupcu a jejich poradi
      String[] ordrsLine = ordrsAscLine[0].split( "[\\^]" ); //jednotlive sloupce oddelene klicem ^
      // Must run after initTableColums, because setSortingColumnsImpl drops every name not already
      // in the columns map.
      setSortingColumnsImpl( ordrsLine );
      //zjisteni jestli je sorteni sestupne
      try {
          // 1 means descending and any other integer ascending. A non-integer marks the table
          // BAD_NAME, but the sort columns set just above remain.
          setDescOrderImpl( Integer.parseInt( ordrsAscLine[1] ) );
      }
      catch ( NumberFormatException ex ) {
          err.info(
              "Chyba v nastavani poradi razeni tabulky " + tableName +
              " : " + storedTabSortingLine );
          this.tableName = "BAD_NAME"; //tabulka, ktera neexistuje
          return;
      }
    }

    // ------------

    public String getName() {
      return tableName;
    }

    /**
    * Vytvori stringovou podobu TableItem vhodnou pro ulozeni.
    * 
    * @return - nazev tabulky, ">", sloupce oddelene ";", "|", sloupce razeni oddelene "^" (nebo "null"), "," a smer razeni;
    *         prazdny retezec pro neplatnou tabulku nebo tabulku bez sloupcu
    */
    public String createStorableString() {
      // A table actually named BAD_NAME is likewise never saved.
      if ( tableName.equals( "BAD_NAME" ) ) { //byla invalidni
              return ""; //neukladame
          }
      if ( ( columns == null ) || ( columns.size() == 0 ) ) {
          return "";
      }

      StringBuilder sb =
          new StringBuilder( 150 );

      //pocatek :
      sb.append( tableName );
      sb.append( ">" );

      //vsechny sloupce
      Column[] columnsArray =
          columns.values().toArray( new Column[0] );

      // HashMap order is arbitrary, so the stored column order means nothing. Position is carried
      // only by each column's ordinal. The loop leaves i on the last index, which the check above
      // guarantees exists.
      int i = 0;
      for ( i = 0; i < columnsArray.length - 1; i++ ) {
          sb.append( columnsArray[i].createStorableString() ).append( ";" );
      }
      sb.append( columnsArray[i].createStorableString() );

      sb.append( "|" );

      //razeni jednotlivych sloupcu
      if ( ( sortingColumns == null ) || ( sortingColumns.length == 0 ) ) {
          // Placeholder that keeps the sorting part from being empty. On reading back, a sole
          // "null" means no sorting, so a column named "null" cannot be the only sort column.
          sb.append( NULL_SORTING );
      }
      else {
          for ( i = 0; i < sortingColumns.length - 1; i++ ) {
              sb.append( sortingColumns[i] ).append( "^" ); //oddelene ^
          }
          sb.append( sortingColumns[i] );
      }
      //desc razeni
      sb.append( "," );
      // Written as 0 or 1, matching what setDescOrderImpl reads back.
      sb.append( getDescOrder() );

      return sb.toString();
    }

    /**
    * Vrati defaultni viditelnost pro sloupec se zadanym nazvem (pomocna metoda).
    * 
    * @param columnName
    *            - nazev sloupce, ktery ma zjistit defaultni vlastnost
    * @return - false pro sloupec s cislem radku, jinak true
    */
    private boolean getDefaultColumnVisibility( String columnName ) {
      if ( TableItem.ROW_NUM_COLUMN_NAME.equals( columnName ) ) {
          return false; //cislo radku neni defaultne viditelne
      }
      return true; //ostatni jsou defaultni viditelne
    }

    /**
    * Vrati defaultni sirku pro dany sloupec (pomocna metoda).
    * 
    * @param columnName
    *            - nazev sloupce, ktery ma zjistit defaultni vlastnost
    * @return - defaultni sirka sloupce
    */
    private int getDefaultColumnWidth( String columnName ) {
      if ( TableItem.ROW_NUM_COLUMN_NAME.equals( columnName ) ) {
          return TableItem.DEFAULT_ROW_COLUMN_WIDTH; //cislo radku bude mit defaultni sirku
      }
      return TableItem.DEFAULT_COLUMN_WIDTH; //ostatni
    }

    /**
    * Prida zadany sloupec s defaultnimi vlastnostmi a bez urceneho poradi.
    * 
    * @param columnName
    *            - nazev sloupce pro prirazeni
    */
    public void addColumn( String columnName ) {
      // -1 marks a column with no position yet. It sorts before all numbered columns until
      // updateOrder renumbers.
      addColumn( columnName , -1 , getDefaultColumnWidth( columnName ) , getDefaultColumnVisibility( columnName ) );
    }

    /**
    * Prida zadany sloupec na zadanou pozici. Ostatni vlastnosti jsou nastaveny jako defaultni.
    * 
    * @param columnName
    *            - nazev sloupce pro prirazeni
    * @param ordinalNum
    *            - pozice sloupce
    */
    public void addColumn( String columnName , int ordinalNum ) {
      addColumn( columnName , ordinalNum , getDefaultColumnWidth( columnName ) , getDefaultColumnVisibility( columnName ) );
    }

    /**
    * Prida zadany sloupec se zadanymi vlastnostmi, pokud jeste neexistuje.
    * 
    * @param columnName
    *            - nazev sloupce pro prirazeni
    * @param ordinalNum
    *            - pozice sloupce
    * @param width
    *            - sirka sloupce
    * @param visible
    *            - viditelnost sloupce
    */
    public void addColumn(
            String columnName , int ordinalNum , int width , boolean visible
    ) {
      if ( StringUtils.isBlank( columnName ) ) { //sloupec je prazdny
              throw new IllegalArgumentException(
                      "columnName (do nastaveni tabulky nelze pridat prazdny sloupec)"
              );
          }
      Column column = columns.get( columnName ); //pokud jiz existuje

      // An existing column is left untouched, and the given position, width and visibility are
      // ignored.
      if ( column == null ) {
          columns.put(
              columnName , new Column( columnName , visible , ordinalNum , width )
          );

          //pokud se jedna o sloupec _ROW_ tj. obsahujici cislo radku, vzdy bude prvni
          if ( TableItem.ROW_NUM_COLUMN_NAME.equals( columnName ) ) {
              // _ROW_ is set to 0 without shifting the others. A column already at 0 now ties with
              // it until updateOrder runs.
              columns.get( columnName ).setOrdinalNum( 0 );
          }
      }
    }

    /** odebere zadany sloupec */
    void removeColumn( String columnName ) {
      columns.remove( columnName );
    }

    /**
    * Nastaveni jednoho sloupce tabulky.
    */
    // ----------------
    private class Column
        implements Comparable
    {
      /** nazev sloupce */
      private String name;
      /** poradi daneho sloupce */
      private int ordinalNum;
      /** sirka sloupce */
      private int width;
      /** je sloupec viditelny */
      private boolean visible = true;

      /** vytvori uplne nastaveny sloupec */
      // params : visible, ordinalNum, width
      public Column( String name , boolean visible , int ordinalNum , int width ) {
          this.name = name;
          this.ordinalNum = ordinalNum;
          this.width = width;
          this.visible = visible;
      }

      /** zinicializuje sloupec podle zadanych stringovych parametru */
      public Column( String name , String visible , String ordinalNum , String width ) {
          this.name = name;
          try {
              this.ordinalNum = Integer.parseInt( ordinalNum );
              this.width = Integer.parseInt( width );
              // Only 1 means visible. Any other integer hides the column.
              this.setVisibleImlp( Integer.parseInt( visible ) );
          }
          catch ( NumberFormatException ex ) //pro data ktera obsahuji v parametru vis.,ord ci width necelociselnou hodnotu
          {
              // Rethrown so initTableColums can log it and mark the table BAD_NAME.
              throw ex;
          }
      }

      /** "kopie" */
      public Column( Column column ) {
          this.name = column.name;
          this.ordinalNum = column.ordinalNum;
          this.width = column.width;
          this.visible = column.visible;
      }

      public String getName() {
          return name;
      }

      /** nastavi visibility tohoto sloupce, hodnotu bere z true, false */
      private void setVisible( boolean visible ) {
          this.visible = visible;
      }

      /**
       * nastavi visibility tohoto sloupce, ale hodnotu bere z intu - 1 == true; jinak false
       */
      private void setVisibleImlp( int visible ) {
          this.visible = visible == 1;
      }

      /** visible booleanem true, false */
      public boolean isVisible() {
          return visible;
      }

      /**visible intem 0/1*/
      public int getVisibleInt() {
          return visible ? 1 : 0;
      }

      public int getWidth() {
          return width;
      }

      public void setWidth( int width ) {
          this.width = width;
      }

      public int getOrdinalNum() {
          return ordinalNum;
      }

      public void setOrdinalNum( int ordinalNum ) {
          this.ordinalNum = ordinalNum;
      }

      public void increseOrdinalNum() {
          ordinalNum++;
      }

      public void decreseOrdinalNum() {
          ordinalNum--;
      }

      //--------
      /**
       * Vytvori ze svych hodnot retezec pro ulozeni ve formatu
       * NazevSloupce:Viditelnost(0 - nevid, 1 - vid.),Poradi,Sirka
       * 
       * @return - string s nastavenim tohoto sloupce
       */
      public String createStorableString() {
          // Names containing ":", ",", ";", "|", "^" or ">" would split differently when read
          // back.
          StringBuilder sb = new StringBuilder();
          //nazev oddeleny dvojteckou, hodnoty carkou
          sb.append( name ).append( ":" );
          sb.append( getVisibleInt() ).append( "," );
          sb.append( ordinalNum ).append( "," );
          sb.append( width );

          return sb.toString();
      }

      //---------------
      @Override
      public String toString() {
          return this.getDebugInfo();
      }

      /**
       * vypise podrobnosti o sloupci
       */
      String getDebugInfo() {
          return name + " > vis:" + visible + " ord:" + ordinalNum + " width:" + width;
      }

      /**
       * Porovnani na zaklade poradi tohoto sloupce
       */
      public int compareTo( Object o ) {
          // Ascending by ordinal. Ties compare equal, and Arrays.sort on objects is stable, so
          // tied columns keep the map's iteration order.
          return this.ordinalNum - ( (Column) o ).ordinalNum;
      }
    }
    // -----------------

    /**
    * @param cols
    *            - nazvy sloupecku pro razeni tabulky, serazene od nejprioritnejsiho klice; neexistujici sloupce se vynechaji
    */
    public void setSortingColumns( String[] cols ) {
      setSortingColumnsImpl( cols );
    }

    private void setSortingColumnsImpl( String[] cols ) {
      if ( ( cols == null ) || ( cols.length == 0 ) ) { // pokud je null, razeni neni nastaveno
              this.sortingColumns = null;
              return;
          }
      else if ( ( cols.length == 1 ) && "null".equals( cols[0] ) ) {
          this.sortingColumns = null;
          return;
      }

      //zde cols je velikosti >= 1 && cols[0] != "null"
      ArrayList<String> sortingList = new ArrayList<String>( cols.length );
      //odstraneni neplatnych sloupecku -----
      for ( String sCol : cols ) { //prochazime vsechny zadane sl.. a dame jen ty platne
          // Names that are not columns are dropped. The given order and any repeats are kept.
          if ( columns.containsKey( sCol ) ) {
              sortingList.add( sCol );
          }
      }

      // If every name was dropped, this is treated the same as sorting never being set.
      if ( sortingList.size() == 0 ) { //byly nezadane nebo neplatne, tzn. null
              this.sortingColumns = null;
          }
      else
      {
          this.sortingColumns = sortingList.toArray( new String[0] );
      }
    }

    /**
    * Vrati kopii seznamu sloupecku, podle kterych je serazena tabulka.
    * 
    * @return - seznam sloupecku pro razeni, nebo null pokud neni nastaven
    */
    public String[] getSortingColumns() {
      // Returns a copy, so callers cannot change the stored sort order through it.
      if ( sortingColumns != null ) {
          String[] columns = new String[sortingColumns.length];
          System.arraycopy(
              sortingColumns , 0 ,
              columns , 0 ,
              sortingColumns.length
          );
          return columns;
      }
      return null;
    }

    /** zjisti, jestli je dany sloupec mezi sloupci pro razeni */
    public boolean isSortingColumn( String columnName ) {
      // False when no sorting is set.
      return ( sortingColumns != null ) && Arrays.asList( sortingColumns ).contains( columnName );
    }

    // --
    /**
    * @param descOrder
    *            - 1 = razeni sestupne, jinak vzestupne
    */
    private void setDescOrderImpl( int descOrder ) {
      this.descOrder = descOrder == 1;
    }

    /**
    * @param descOrder
    *            - true = razeni sestupne, false = vzestupne
    */
    public void setDescOrder( boolean descOrder ) {
      this.descOrder = descOrder;
    }

    /**
    * @return - true = razeni sestupne, false = vzestupne
    */
    public boolean isDescOrder() {
      return descOrder;
    }

    /** vraci 0/1 - pro ulozeni */
    private int getDescOrder() {
      return descOrder ? 1 : 0;
    }

    //-----------------------------
    /**
    * Nastaveni viditelnosti daneho sloupce. Pro neexistujici sloupec se nic nedeje.
    * 
    * @param columnName
    *            - nazev sloupce
    * @param visible
    *            - hodnota viditelnosti true/false
    */
    public void setColumnVisibile( String columnName , boolean visible ) {
      Column tableColumn = columns.get( columnName );
      if ( tableColumn != null ) {
          tableColumn.setVisible( visible );
      }
    }

    /**
    * Zjisteni viditelnosti daneho sloupce. Pokud dany sloupec neexistuje, je vracena jeho defaultni
    * hodnota viditelnosti.
    * 
    * @param columnName
    *            - nazev sloupce, ktery ma zjistit priznak
    * @return hodnota viditelnosti
    */
    public boolean isColumnVisible( String columnName ) {
      Column tableColumn = columns.get( columnName );

      if ( tableColumn == null ) {
          // An unknown column gets its default visibility, and it is not added to the map.
          return getDefaultColumnVisibility( columnName ); //default
      }
      return tableColumn.isVisible();
    }

    /** nastavi sirku sloupce ve znacich */
    public void setColumnWidth( String columnName , int width ) {
      Column column = columns.get( columnName );
      if ( column == null ) {
          // Width getters and setters need an existing column. Add it first.
          throw new IllegalArgumentException( "Sloupec " + columnName + " neexistuje" );
      }
      column.setWidth( width );
    }

    /** nastavi defaultni sirku sloupce dle getDefaultColumnWidth */
    void setDefaultColumnWidth( String columnName ) {
      Column column = columns.get( columnName );
      if ( column == null ) {
          throw new IllegalArgumentException( "Sloupec " + columnName + " neexistuje" );
      }
      column.setWidth( getDefaultColumnWidth( columnName ) );
    }

    /** vrati sirku sloupce ve znacich (na rozdil od metody {@link #getColumnWidthInPixels(String)}) */
    public int getColumnWidth( String columnName ) {
      Column column = columns.get( columnName );
      if ( column == null ) {
          throw new IllegalArgumentException( "Sloupec " + columnName + " neexistuje" );
      }
      return column.getWidth();
    }

    /** nastavi sirku sloupce v pixelech (na rozdil od metody {@link #setColumnWidth(String, int)}) */
    public void setColumnWidthInPixels( String columnName , int widthPx ) {
      setColumnWidth( columnName , convertPixelsToWidth( widthPx ) );
    }

    /** vrati sirku sloupce v pixelech (na rozdil od metody {@link #getColumnWidth(String)}) */
    public int getColumnWidthInPixels( String columnName ) {
      return convertWidthToPixels( getColumnWidth( columnName ) );
    }

    /** prevede sirku ve znacich na pixely */
    static int convertWidthToPixels( int width ) {
      // 10 characters give 70 px, which converts back to 10 exactly.
      return CHAR_WIDTH * width;
    }

    /** prevede sirku v pixelech na sirku ve znacich */
    static int convertPixelsToWidth( int widthPx ) {
      // Rounds to the nearest whole character at 7 px each. 24 px is 3.43, so 3; 25 px is 3.57, so
      // 4; 70 px is exactly 10.
      return (int) Math.round( widthPx / (double) CHAR_WIDTH );
    }

    //------------------------------
    /**
    * Nastavi poradi daneho sloupce na zadanou pozici a precisluje ostatni sloupce. Sloupec _ROW_ je vzdy na pozici 0.
    * 
    * @param columnName
    *            - nazev sloupce
    * @param ordinalNum
    *            - nova pozice sloupce
    */
    public void setColumnOrdinal( String columnName , int ordinalNum ) {
      Column column = columns.get( columnName );

      if ( column == null ) {
          throw new IllegalArgumentException( "Sloupec " + columnName + " neexistuje" );
      }

      int newOrdNum = ordinalNum;
      int origOrdNum = column.getOrdinalNum();
      // Compares before clamping, so asking for -5 on a column already at 0 still goes on and
      // triggers renumbering.
      if ( newOrdNum == origOrdNum ) { //nema co updatovat
              return;
          }
      if ( newOrdNum < 0 ) { //nastaveno na zacatek
              newOrdNum = 0;
          }
      // May be one past the last index. updateOrder closes the gap afterwards.
      if ( newOrdNum > columns.size() ) { //na konec
              newOrdNum = columns.size();
          }
      //nikdy nenastavovat _ROW_ na jinou pozici nez nula
      if ( ( columns.get( TableItem.ROW_NUM_COLUMN_NAME ) != null ) && ( newOrdNum == 0 ) &&
          !TableItem.ROW_NUM_COLUMN_NAME.equals( columnName ) ) {
          // While _ROW_ exists, no other column may take position 0, so it is placed at 1 instead.
          newOrdNum = 1; //pokud existuje sloupec _ROW_ na 0, zvysujeme poradi
      }
      else if ( TableItem.ROW_NUM_COLUMN_NAME.equals( columnName ) ) {
          // _ROW_ is forced to 0 whatever position was asked for.
          newOrdNum = 0; //pro _ROW_ jedine nula
      }

      if ( origOrdNum >= 0 && newOrdNum > origOrdNum ) { //posun vys - za sloupec na cilove pozici, mezera se uzavre precislovanim
          newOrdNum++;
      }
      column.setOrdinalNum( newOrdNum );
      updateOrder( columnName , newOrdNum );

    }

    /**
    * Posune o jednu pozici vsechny sloupce (krome zadaneho a _ROW_) s poradim od zadane pozice vys
    * a pote precisluje vsechny sloupce souvisle od nuly.
    * 
    * @param columnName
    *            - nazev nastavovaneho sloupce
    * @param ordinalNum
    *            - pozice nastavovaneho sloupce
    */
    void updateOrder( String columnName , int ordinalNum ) {
      for ( Column col : columns.values() ) {
          if ( col.getName().equals( columnName ) ) {
              continue; //sloupec pro nastaveni
          }
          // _ROW_ is never shifted, so it stays ahead of the shifted columns. Columns below the
          // target position keep their numbers.
          if ( ( col.getOrdinalNum() >= ordinalNum ) && !col.getName().equals( ROW_NUM_COLUMN_NAME ) ) {
              col.increseOrdinalNum();
          }
      }

      Column[] t = columns.values().toArray( new Column[0] );
      // Sorting and renumbering make the ordinals contiguous from 0 to size-1, whatever gaps, ties
      // or -1 values existed before. Example: _ROW_ 0, A 1, B 2, C 3 and C moved to 1 gives A 2, B
      // 3, then the sorted order _ROW_, C, A, B is numbered 0 to 3.
      Arrays.sort( t );
      for ( int i = 0 ; i < t.length ; i++ ) {
          t[i].setOrdinalNum( i );
      }
    }

    public void updateOrder() {
      // Passing _ROW_ and 0 shifts every other column with an ordinal of 0 or more by one, then
      // renumbers, keeping the relative order. Columns still at -1 are not shifted and sort ahead
      // of those at 0.
      updateOrder( ROW_NUM_COLUMN_NAME , 0 );
    }

    /**
    * Vrati pozici daneho sloupce.
    * 
    * @param columnName
    *            - nazev sloupce
    * @return pozice daneho sloupce v tabulce
    */
    public int getColumnOrdinal( String columnName ) {
      Column tableColumn = columns.get( columnName );

      if ( tableColumn == null ) {
          throw new IllegalArgumentException( "Sloupec " + columnName + " neexistuje" );
      }

      return tableColumn.getOrdinalNum();
    }

    /**
    * Vymeni mezi sebou pozice danych sloupecku.
    * 
    * @param columnName
    *            - nazev 1. sloupecku
    * @param secondColumnName
    *            - nazev 2. sloupecku ktery ma zmenit pozici s tim 1.
    */
    public void swapColumns( String columnName , String secondColumnName ) {
      Column column = columns.get( columnName );

      if ( column == null ) {
          throw new IllegalArgumentException( "Sloupec " + columnName + " neexistuje" );
      }

      Column columnB = columns.get( secondColumnName );

      if ( columnB == null ) {
          throw new IllegalArgumentException( "Sloupec " + secondColumnName + " neexistuje" );
      }

      // Exchanges the current ordinals only. _ROW_ is not protected and no renumbering is done.
      int tmp = column.getOrdinalNum();
      column.setOrdinalNum( columnB.getOrdinalNum() );
      columnB.setOrdinalNum( tmp );
    }

    /**
    * Nastavi prvnimu sloupci pozici druheho a druhemu pozici prvniho podle zadanych pozic.
    * 
    * @param columnName
    *            - nazev 1. sloupecku
    * @param cOrd
    *            - pozice 1. sloupecku, kterou dostane 2. sloupecek
    * @param secondColumnName
    *            - nazev 2. sloupecku
    * @param scOrd
    *            - pozice 2. sloupecku, kterou dostane 1. sloupecek
    */
    public void swapColumns( String columnName , int cOrd , String secondColumnName , int scOrd ) {
      Column column = columns.get( columnName );

      if ( column == null ) {
          throw new IllegalArgumentException( "Sloupec " + columnName + " neexistuje" );
      }
      Column columnB = columns.get( secondColumnName );

      if ( columnB == null ) {
          throw new IllegalArgumentException( "Sloupec " + secondColumnName + " neexistuje" );
      }

      // Uses the given numbers without checking them against the columns' current ordinals.
      column.setOrdinalNum( scOrd );
      columnB.setOrdinalNum( cOrd );
    }

    // --
    /**
    * Nastavi priznak, zda bylo nastaveni v tomto behu programu nastaveno jako defaultni.
    * 
    * @param def
    *            - hodnota priznaku
    */
    public void setDefaultSettedNow( boolean def ) {
      // Held only in memory. createStorableString does not write it.
      wasDefaultSettedNow = def;
    }

    public boolean isDefaultSettedNow() {
      return wasDefaultSettedNow;
    }

    /**
     * Vypise sloupce serazene podle poradi, smer razeni a sloupce razeni na standardni vystup (pro ladeni).
     */
    void printDebugInfo() {
      //vypis sloupecku v serazenem poradi
      Column[] t = columns.values().toArray( new Column[0] );
      Arrays.sort( t );
      System.out.println(
          "     " +
          Arrays.toString( t ) + "   |  " +
          ( isDescOrder() ? "v" : "^" )
          + Arrays.toString( sortingColumns )
      );
    }

    /**
    * Vraci nazvy sloupecku teto tabulky, volitelne serazene podle poradi a vyfiltrovane podle viditelnosti.
    * 
    * @param sorted
    *            - zda seradit podle poradi sloupecku
    * @param selection
    *            - ktere sloupecky vratit
    * @return - seznam nazvu sloupecku
    */
    public String[] getColumns(
            Sorted sorted , Selection selection
    ) {
      Column[] cols = columns.values().toArray( new Column[0] );
      if ( sorted == Sorted.YES ) {
          Arrays.sort( cols );
      }

      return getColmunsSeleciton( cols , selection );
    }

    /**
    * Vraci nazvy sloupecku vyfiltrovane podle viditelnosti
    */
    private String[] getColmunsSeleciton(
            Column[] columns , Selection selection
    ) {
      ArrayList<String> names = new ArrayList<String>();

      for ( Column col : columns ) {
          if ( selection == Selection.ALL || (
              ( selection == Selection.ONLY_VISIBLE ) && col.isVisible() ) ||
              ( ( selection == Selection.ONLY_HIDDEN ) && !col.isVisible() ) ) {
              names.add( col.getName() );
          }
      }

      return names.toArray( new String[0] );
    }

    /**
    * Vraci poradova cisla skrytych sloupecku
    */
    int[] getColumnsNotVisible() {
      ArrayList<Integer> notVisible = new ArrayList<Integer>();

      for ( Column col : columns.values() ) {
          if ( !col.isVisible() ) {
              // Ordinals come in map iteration order, not sorted.
              notVisible.add( col.getOrdinalNum() );
          }
      }

      // Yields an empty array when every column is visible.
      return ArrayUtils.toPrimitive( notVisible.toArray( new Integer[0] ) );
    }

    /**
    * Vraci pocet nastavenych sloupecku v tabulce
    * 
    * @return - pocet nastavenych sloupecku
    */
    public int getColumnsCount() {
      return columns.size();
    }

    /**
      * Zda tabulka obsahuje zadany sloupec.
      * 
      * @param columnName
      *            - nazev sloupce, ktery ma zjistit
      * @return - true - obsazen v seznamu, false - neni
      */
    public boolean containColumn( String columnName ) {
      // A null name gives false.
      return ( columnName != null ) &&
             ( columns.get( columnName ) != null );
    }

    public static void main( String[] args ) {

      String orig2 = "MOS_bnk_ucty>mena:0,5,5;_ROW_:0,0,2;popis:1,7,10;ID_pokladna:1,11,6;kod_banky:1,4,10;FLG_aktivni:1,1,5;nazev:1,6,13;ID_bnk_ucet:1,2,5;alias:1,9,10;cislo_uctu:1,3,10;S50_iban:1,8,16;FLG_vlastni:0,12,15;nazev_osoby:1,10,11|ID_bnk_ucet,0";
      // Splits on ">" to separate the table name, as createStorableString writes it.
      String[] origtb2 = orig2.split( "[>]" );

      //****
      System.out.println( "* 2" );
      TableItem tableItem2 = new TableItem( origtb2[0] , origtb2[1] );
      System.out.println( orig2 );
      System.out.println(
          "sloupce v poradi : " + Arrays.toString(
              tableItem2.getColumns(
                  TableItem.Sorted.YES , TableItem.Selection.ALL
          ) )
      );

      System.out.println( "detail : " );
      tableItem2.printDebugInfo();
      System.out.println();

      System.out.println( "ID_pokladna.hide, ID_bnk_ucet -> 0   ... " );
      tableItem2.setColumnOrdinal( "ID_pokladna" , 1 );
      tableItem2.setColumnVisibile( "ID_pokladna" , false );
      // _ROW_ exists, so this column ends up at 1, not 0.
      tableItem2.setColumnOrdinal( "ID_bnk_ucet" , 0 );

      tableItem2.printDebugInfo();
      System.out.println();
      System.out.println( tableItem2.createStorableString() );
      System.out.println();

    }
}
