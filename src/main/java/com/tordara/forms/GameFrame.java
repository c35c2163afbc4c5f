/*
 * A small mouse game in which coin-shaped bonds drift rightward at random speeds, each drawn at a
 * height set by its randomly walking price, while the player fires shots upward from a cannon that
 * follows the mouse. A left click fires a buying shot and a right click a selling shot. Each click
 * costs 2 money, and a hit trades one bond at its price between the two read-only counters.
 * GameFrame is created lazily as a single instance, and showing it starts a background loop in
 * GamePlace that moves shots and bonds and tests for hits, while hiding it stops that loop. That
 * loop and paint share the shots and bonds vectors, and paint also removes items that have left
 * the panel.
 */
package com.tordara.forms;

import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.util.FThread;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Demo nanecisto
 */
public class GameFrame extends FioDialogFrame {

    /**
     * Cash counter. It starts at 500, clear resets it to that value, and it changes only through
     * addMoney.
     */
    private FdbNumberField moneyField=new FdbNumberField();
    /**
     * Bond counter, which starts at 5 and is changed only through addBond or clear.
     */
    private FdbNumberField bondField=new FdbNumberField(1, false);
    private static GameFrame instance=null;
    /**
     * The panel gets this frame as its parent so that clicks and hits can update the two counters.
     */
    private GamePlace gamePlace=new GamePlace(this);

    /**
     * Konstruktor
     */
    public GameFrame() {
        super(res.getString("s4200"), 400, 500);
        try {
            jbInit();
        } catch (Exception e) {
            err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", e);
        }
    }

    private void jbInit() {
        moneyField.setNumber(500d);
        moneyField.setEditable(false);
        bondField.setNumber(5d);
        bondField.setEditable(false);
        pane.setLayout(new GridBagLayout());
        pane.add(new FdbLabel(res.getString("s1389")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(moneyField, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 60, 0));
        pane.add(new FdbLabel(res.getString("s2991")), new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(bondField, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 60, 0));
        FdbButton clearButton=new FdbButton(res.getString("s3149"));
        clearButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
            clear();
        }});
        pane.add(clearButton, new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(gamePlace, new GridBagConstraints(0, 1, 5, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
    }

    /**
     * Pridej nebo uber dluhopis
     */
    public void addBond(int bonds) {
        // A negative argument removes bonds. The field's double value is read, adjusted and
        // written back.
        bondField.setNumber(bondField.getNumber()+bonds);
    }

    /**
     * Pridej nebo uber penize
     */
    public synchronized void addMoney(int money) {
        // Synchronized on the frame because both the event thread, through the click cost, and the
        // game loop thread, through hits, call it.
        moneyField.setNumber(moneyField.getNumber()+money);
    }

    /**
     * Vrati cislo dluhopisu
     */
    public int getBondsNumber() {
        // Truncates the field's double value to an int.
        return (int)bondField.getNumber();
    }

    /**
     * Vrati cislo penez
     */
    public int getMoney() {
        return (int)moneyField.getNumber();
    }

    /**
     * Restores the starting 500 money and 5 bonds. It is used by the clear button and after a
     * loss, and it leaves shots and bonds on screen.
     */
    public void clear() {
        moneyField.setNumber(500d);
        bondField.setNumber(5d);
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Field initialisers run only after the superclass constructor, so a setVisible call made
        // during that constructor would find gamePlace still null.
        if (gamePlace!=null) gamePlace.run(visible);
    }

    public static GameFrame getInstance() {
        if (instance==null) instance=new GameFrame();
        return instance;
    }

    private static class GamePlace extends JPanel {

        private Cannon cannon=new Cannon();
        private Vector<Shoot> shoots=new Vector<Shoot>();
        private Vector<Bond> bonds=new Vector<Bond>();
        private final GameFrame parent;
        /**
         * Volatile because run writes it from the caller's thread while the loop thread reads it.
         */
        volatile boolean running=false;
        /**
         * Each loop thread keeps the value current when it started and exits once the value
         * changes. For example, run(true) starts loop 1, run(false) makes it 2, and a quick
         * run(true) makes it 3 and starts a new loop, so the old loop exits even though running is
         * true again.
         */
        private volatile int generation=0;

        /**
         * Konstruktor
         */
        public GamePlace(GameFrame parent) {
            this.parent=parent;
            // Enabling these masks makes processMouseEvent and processMouseMotionEvent receive
            // events without any registered listeners.
            enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
        }

        protected void processMouseEvent(MouseEvent me) {
            super.processMouseEvent(me);
            if (me.getID()!=MouseEvent.MOUSE_CLICKED) return;
            parent.addMoney(-2);
            // The loss threshold scales with bonds held: with 5 bonds money must fall below -500,
            // with none any negative balance loses. After a reset the clicked shot is still fired.
            if (parent.getMoney()<-100*parent.getBondsNumber()) {
                FioMessage.showMessageDialog("Prohrals jsi");
                parent.clear();
            }
            // A shot starts at the click's x at the bottom edge (y 0). Middle clicks pay the cost
            // but fire nothing.
            if (me.getButton()==MouseEvent.BUTTON1) shoots.add(new Shoot(me.getX(), true));
            else if (me.getButton()==MouseEvent.BUTTON3) shoots.add(new Shoot(me.getX(), false));
            repaint();
        }

        protected void processMouseMotionEvent(MouseEvent me) {
            super.processMouseMotionEvent(me);
            // Only x follows the mouse, and the cannon always sits on the bottom edge.
            cannon.x=me.getX();
            repaint();
        }

        /**
         * Pohyb ve hre
         */
        public void run(boolean run) {
            this.running=run;
            final int gen=++generation;
            if (!run) return;
            new FThread(GamePlace.class, "Pohyb") {
                public void run() {
                    // Each pass waits about 10 ms, raises every shot by 3 px, moves and reprices
                    // every bond, and adds a new bond with a chance of about 1 in 10.
                    while(running && gen==generation) {
                        try {Thread.sleep(10);} catch (Exception e) {}
                        synchronized (shoots) {
                            int n=shoots.size();
                            for(int i=0; i<n; i++) shoots.get(i).y+=3; //posun vystreleny naboj
                        }
                        synchronized (bonds) {
                            int n=bonds.size();
                            for(int i=0; i<n; i++) bonds.get(i).change(); //vylosuj zmeny dluhopisu
                        }
                        if (Math.random()>0.9) bonds.add(new GameFrame.Bond()); //novy dluhopis
                        //zkoushej vysledky
                        synchronized (shoots) {
                            synchronized (bonds) {
                                int height=getHeight(), n=shoots.size();
                                for(int i=0; i<n; i++) {
                                    GameFrame.Shoot shoot=shoots.get(i);
                                    // Selling shots pass through without trading while no bonds
                                    // are held.
                                    if (!shoot.buy && parent.getBondsNumber()<1) continue; //prazdny
                                    int m=bonds.size();
                                    for(int j=0; j<m; j++) {
                                        GameFrame.Bond bond=bonds.get(j);
                                        // The first bond hit ends the inner loop. Both the bond
                                        // and the shot are removed, and the index and size
                                        // decrements keep both loops on the element that shifted
                                        // into the removed slot.
                                        if (bond.isHit(shoot, height)) {
                                            if (shoot.buy) {
                                                parent.addBond(1);
                                                parent.addMoney((-bond.price));
                                            }
                                            else {
                                                parent.addBond(-1);
                                                parent.addMoney(bond.price);
                                            }
                                            bonds.remove(j--); m--; //odeber dluhopis
                                            shoots.remove(i--); n--; //odeber vystrel
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Repaints only while something is moving, since cannon moves already
                        // trigger their own repaint.
                        if (shoots.size()>0 || bonds.size()>0) repaint();
                    }
                }
            }.start();
        }

        @Override
        public void paint(Graphics g) {
            super.paint(g);
            int height=getHeight(), width=getWidth();
            cannon.paint(g, height); //vykresli delo
            synchronized (shoots) {
                int n=shoots.size();
                for(int i=0; i<n; i++) {
                    // Shots and bonds that report they are off the panel are dropped here, so
                    // paint also changes the shared lists.
                    if (!shoots.get(i).paint(g, height)) {
                        shoots.remove(i--); n--; //odeber vystrel
                    }
                }
            }
            synchronized (bonds) {
                int n=bonds.size();
                for(int i=0; i<n; i++) {
                    if (!bonds.get(i).paint(g, width, height)) {
                        bonds.remove(i--); n--; //odeber dluhopis
                    }
                }
            }
        }
    }

    private static class Cannon {

        int x;

        /**
         * Vykresli delo
         * @param g grafika
         * @param height vyska plochy v prostredi
         */
        public void paint(Graphics g, int height) {
            // Two 7x7 wheels sit on either side of a 6x9 barrel centred on x, all resting on the
            // bottom edge.
            g.fillRect(x-10, height-7, 7, 7);
            g.fillRect(x-3, height-11, 6, 9);
            g.fillRect(x+3, height-7, 7, 7);
        }
    }

    private static class Shoot {

        boolean buy;
        int x, y=0;

        /**
         * Konstruktor
         * @param x pocatecni souradnice x
         * @param buy vystrel je schvalen ke koupi dluhopisu (jinak na prodej)
         */
        public Shoot(int x, boolean buy) {
            this.x=x;
            this.buy=buy;
        }

        /**
         * Vykresli naboj
         * @param g grafika
         * @param height vyska plochy v prostredi
         * @return false, pokud je naboj mimo plochu
         */
        public boolean paint(Graphics g, int height) {
            // y counts up from the bottom edge, so y above height means the shot has passed the
            // top.
            if (y>height) return false;
            g.setColor(buy?Color.BLUE:Color.RED);
            g.drawLine(x, height-y, x, height-y-5);
            return true;
        }
    }

    private static class Bond {

        /**
         * x starts at the left edge. speed is the pixels moved per loop pass, from 1 to 10.
         */
        int price, x=0, speed;

        /**
         * Konstruktor
         */
        public Bond() {
            // Truncation gives a starting price from 0 to 99, and change later keeps it between 1
            // and 99.
            price=(int)(Math.random()*100);
            speed=(int)(Math.random()*10)+1;
        }

        /**
         * Zmen dluhopis x=pohyb a price vlivem ceny trhu
         */
        public void change() {
            x+=speed;
            price+=(Math.random()>0.5)?1:-1; //vylosuj zmenu ceny
            if (price<1) price=1;
            if (price>99) price=99;
        }

        /**
         * Vykresli dluhopis
         * @param g grafika
         * @param width sirka plochy v prostredi
         * @param height vyska plochy v prostredi
         * @return false, pokud dluhopis opustil plochu
         */
        public boolean paint(Graphics g, int width, int height) {
            if (x>width) return false;
            // A higher price draws the coin higher up. With height 400, price 50 gives y 200 and
            // price 75 gives y 100.
            int y=height-price*height/100;
            g.setColor(Color.yellow);
            g.drawOval(x, y, 10, 10);
            g.drawOval(x-1, y-1, 12, 12);
            g.drawString("$", x+2, y+8);
            return true;
        }

        /**
         * Porovnej kolizi s naboji
         * @param shoot vystrel
         * @param height vyska plochy v prostredi
         * @return true=kolize
         */
        public boolean isHit(Shoot shoot, int height) {
            // The shot's x must lie within the coin's 10 px width. For a bond at x 100 that means
            // shots from 100 to 110.
            if (x>shoot.x || x+10<shoot.x) return false;
            // Shots count y upward from the bottom edge, so the hit test measures the bond from
            // the bottom too, while paint measures from the top. With height 400 and price 25 the
            // coin is drawn at y=300 and is hit by shots between 90 and 100 from the bottom.
            int y=(price*height)/100-10;
            if (y>shoot.y || y+10<shoot.y) return false;
            // Each hit sounds the system beep.
            Toolkit.getDefaultToolkit().beep();
            return true;
        }
    }
}
