/*
 * Report object flagged constant whose print method draws nothing on the given Graphics.
 */
package com.peltanor.rreport;

import java.awt.Graphics;

/** Page break **/
public class RPageBreak extends RObject{

    public RPageBreak() {
        super();
        constant = true;
    }


    @Override
    public void print(Graphics g,double px,double py,Object Value){
    }

}
