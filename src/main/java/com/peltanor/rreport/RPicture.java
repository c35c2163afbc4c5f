package com.peltanor.rreport;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * An object for defining picture fields
 */
public class RPicture extends RObject implements ImageObserver{

    /**
     * Class constructor
     */
    public RPicture() {
        super();
        constant = true;
    }

    public RImageFile currentImage = new RImageFile("");
    /**
     * Receives each line from the report definition one at the time.
     * The line is always passed to the parent; for the VALUE key the image is also loaded.
     * @param key the key string
     * @param val the value
     */
    @Override
    public void importLine(String key,String val) {
        super.importLine(key,val);
        if (key.compareTo("VALUE")==0) {
            currentImage.setName(val);
            if (!currentImage.getLoaded()) currentImage.loadImage();
            if (currentImage.getLoaded()) {
                setdefaultValue( currentImage.getImage());
            }
        }
    }

    @Override
    public boolean imageUpdate( Image img, int infoflags, int x, int y, int w, int h) {
        boolean ret = true;
        boolean dopaint = false;
        if ( ( infoflags & WIDTH ) != 0 ) {
            dopaint = true;
        }
        if ( ( infoflags & HEIGHT ) != 0 ) {
            dopaint = true;
        }
        if ( ( infoflags & ( FRAMEBITS | ALLBITS ) ) != 0  ) {
            dopaint = true;
            ret = false;
        }
        else if ( ( infoflags & SOMEBITS ) != 0  ) {
            dopaint = true;
        }

        if ( ( infoflags & ERROR ) != 0  ) {
            ret = false;
        }
        
        return ret;
    }

    @Override
    public void print(Graphics g,double px,double py,Object Value){
        if (Value == null) Value   = defaultValue;

        if (Value!=null && Value instanceof RImageFile) Value = ((RImageFile)Value).getImage();

        if (Value instanceof Image) {
            Image img = (Image)Value;
            if (widthpixel < img.getWidth(null)) widthpixel = img.getWidth(null);
            if (heightpixel < img.getHeight(null)) heightpixel = img.getHeight(null);

            g.drawImage(img,(int)px,(int)py,this);

        }
    }

}
