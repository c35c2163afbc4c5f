package com.tordara.swing.stream;

/**
 * <p>Title: StreamReciever</p>
 * <p>Description: metody, ktere ma implementovat nastroj pro prijimani radku o2l streamu</p>
 */
public interface StreamReciever {

    /**
     * <p>Title: getId</p>
     * <p>Description: vrati streamovy Id</p>
     */
    public int getId();

    public long getOnlyValue();

    /**
     * <p>Description: bylo vzadu na serveru zjisteno, ze je nutna redefinice sloupcu (parametry stream)</p>
     * @return true pokud je nutna redefinice sloupcu
     */
    public boolean getDescribeColumnFlag();

    /**
     * Implementations may discard this text. LightStreamStatusBar's version has an empty body.
     */
    public void showSocketInfo(String text);

    public void recieveInt(int value);

    /**
     * <p>Description: vola se po znovuprihlaseni "watch dog"em</p>
     */
    public void notifyLogin();

    /**
     * <p>Description: vola se pred novym pouzitim</p>
     */
    public void clear();

}
