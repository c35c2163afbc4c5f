/*
 * Finds where a data series crosses a reference series over time and draws a pluggable marker at
 * each crossing. draw first trims both series to the timestamps they share, pairs the values by
 * time, and finds the side of the reference the data starts on. It then walks the remaining pairs
 * and, whenever the side flips, computes the screen point where the two segments intersect and
 * passes it to the DataEventRenderer registered for DATA_BELOW_REF or DATA_ABOVE_REF.
 * SipkaRenderer is an arrow-shaped marker for that role. Each draw replaces data and refData with
 * their trimmed versions.
 */
package cz.tordara.common.chart.plot;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;

import cz.tordara.common.chart.TimeValue;
import cz.tordara.common.chart.TimeValueBunch;
import cz.tordara.common.chart.axis.AxisModel;
import cz.tordara.common.chart.utils.Collections;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.GeneralPath;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;

public class DatasetCompareRenderer extends AbstractPlotRenderer
{
    private TimeValueBunch data;
    private TimeValueBunch refData;
    
    /**
     * Holds at most one renderer per event, set through setDataEventRenderer; an event with no
     * entry is passed over without drawing.
     */
    private Map < DataEvent , DataEventRenderer > eventRenderers = new LinkedHashMap< DataEvent , DataEventRenderer >  ();

    /**
     * Leaves data and refData null, and both must be set before draw, which dereferences them.
     */
    public DatasetCompareRenderer ( AxisModel domainAxisModel , AxisModel numberAxisModel )
    {
        super ( domainAxisModel , numberAxisModel );
    }

    public DatasetCompareRenderer ( AxisModel domainAxisModel , AxisModel valueAxisModel , TimeValueBunch data , TimeValueBunch refData )
    {
        super ( domainAxisModel , valueAxisModel );
        this.data = data;
        this.refData = refData;
    }

    public void draw ( Graphics2D g2 , double x , double y )
    {
        // Trimming must come first, because createValues looks up every reference time in the map
        // built from data and expects to find it.
        updateDatasets ();

        LinkedList < Values > values = createValues ();
        
        if ( values.size () < 2 )
        {
            return;
        }
        
        // The first loop stops at the first pair whose value and reference differ, recording which
        // side the data is on. Null or equal pairs are passed over, and if every pair is, nothing
        // is drawn. The iterator is left just past that pair, so the second loop continues from
        // the next one.
        ListIterator<Values> it = values.listIterator ();
        Boolean dataIsAboveRef = null;
        Values vals = null;
        //hledani jestli jsou data nad reference -> na kterou sipku ceka.
        while ( it.hasNext () )
        {
            vals = it.next ();
            
            Double val = vals.getValue ();
            Double ref = vals.getRefValue ();
            
            if ( val == null || ref == null )
            {
                continue;
            }
            
            if ( val < ref )
            {
                dataIsAboveRef = false;
                break;
            }
            
            if ( val > ref )
            {
                dataIsAboveRef = true;
                break;
            }
        }
        
        if ( dataIsAboveRef == null )
        {
            return;
        }
        
        // The deciding pair becomes the start of the first segment.
        double lastVal = vals.getValue ();
        double lastRef = vals.getRefValue ();
        long lastTime = vals.getTime ();
        
        DataEventRenderer belowRen = eventRenderers.get ( DataEvent.DATA_BELOW_REF );
        DataEventRenderer aboveRen = eventRenderers.get ( DataEvent.DATA_ABOVE_REF );
        
        while ( it.hasNext () )
        {
            vals = it.next ();
            
            Double val = vals.getValue ();
            Double ref = vals.getRefValue ();
            long time = vals.getTime ();
            
            if ( val == null || ref == null )
            {
                continue;
            }
            
            // These are the screen coordinates of the segment from the last stored pair to the
            // current one, for both the data (d) and the reference (r).
            double d1 = y + getHeight () - getYOffset2D ( lastVal );
            double d2 = y + getHeight () - getYOffset2D ( val );
            double r1 = y + getHeight () - getYOffset2D ( lastRef );
            double r2 = y + getHeight () - getYOffset2D ( ref );
            double x1 = x + getXOffset2D ( lastTime );
            double x2 = x + getXOffset2D ( time );
            
            // This is the intersection of the two straight segments, where the gap between data
            // and reference shrinks linearly from r1 - d1 to zero. Example with x1=0, x2=10,
            // d1=100, d2=80, r1=r2=90: X = (90-100)*10/(-20-0)+0 = 5, and Y = 100 + (-20/10)*5 =
            // 90.
            double prusecikX = ( r1 - d1 ) * ( x2 - x1 ) / ( d2 - d1 - ( r2 - r1 ) ) + x1;
            double prusecikY = d1 + ( d2 - d1 ) / ( x2 - x1 ) * ( prusecikX - x1 );
            
            // A marker is drawn only when the side flips: data going from above to below uses the
            // DATA_BELOW_REF renderer, and data going from below to above uses the DATA_ABOVE_REF
            // one.
            if ( dataIsAboveRef && val < ref )
            {
                if ( belowRen != null )
                {
                    belowRen.draw ( g2 , prusecikX , prusecikY );
                }
            }
            else if ( !dataIsAboveRef && val > ref )
            {
                if ( aboveRen != null )
                {
                    aboveRen.draw ( g2 , prusecikX , prusecikY );
                }
            }
            else if ( val.equals ( ref ) )
            {
                // An equal pair is skipped without becoming the new start, so a touch does not
                // count as a flip and the next crossing is computed from the last unequal pair.
                // Example: the sequence above, equal, below yields one marker on the segment from
                // the first pair to the third.
                continue;
            }
            
            // Every other pair, flipped or not, becomes the start of the next segment, and the
            // side is updated to match it.
            lastVal = val;
            lastRef = ref;
            lastTime = time;
            
            if ( val < ref )
            {
                dataIsAboveRef = false;
            }
            else if ( val > ref )
            {
                dataIsAboveRef = true;
            }
        }
    }
    
    /**
     * Builds the set of timestamps present in each series, keeps their intersection, and rebuilds
     * both series from only the items at those times, in their original order. The fields are
     * overwritten, so getData and getRefData return the trimmed series afterwards.
     */
    private void updateDatasets ()
    {
        //remove times wich not in both datasets
        Function<TimeValue , Date> datePicker = new Function<TimeValue , Date>()
        {
            public Date apply(TimeValue input)
            {
                return input.getTime();
            }
        };

        Collection<Date> dataTimes = Sets.newHashSet(Collections.transform(data.getItems (), datePicker));
        Collection<Date> refDataTimes = Sets.newHashSet(Collections.transform(refData.getItems (), datePicker));
        Collection<Date> commonTimes = new HashSet<Date>(dataTimes);
        commonTimes.retainAll(refDataTimes);

        Predicate<TimeValue> commonItem = new Predicate<TimeValue>()
        {
            public boolean apply ( TimeValue item )
            {
                return commonTimes.contains(item.getTime ());
            }
        };

        Collection<TimeValue> commonDataItems = ImmutableList.copyOf(Collections.filter(data.getItems(), commonItem));
        Collection<TimeValue> commonRefItems  = ImmutableList.copyOf(Collections.filter(refData.getItems(), commonItem));

        data = TimeValueBunch.create(commonDataItems);
        refData = TimeValueBunch.create(commonRefItems);
    }

    /**
     * Holds one timestamp in milliseconds with the data value and, once the second pass of
     * createValues has run, the reference value.
     */
    private static class Values
    {
        private Long time;
        private Double value;
        private Double refValue;
        
        public Values ( Long time , Double value , Double refValue )
        {
            this.time = time;
            this.value = value;
            this.refValue = refValue;
        }

        public Long getTime ()
        {
            return time;
        }

        public Double getValue ()
        {
            return value;
        }

        public Double getRefValue ()
        {
            return refValue;
        }

        public void setRefValue ( Double refValue )
        {
            this.refValue = refValue;
        }
    }

    /**
     * Pairs values by millisecond time in a LinkedHashMap, so the order follows the data series. A
     * duplicate time keeps its first position but takes the later value. The reference pass then
     * fills refValue the same way, with the last duplicate winning.
     */
    private LinkedList < Values > createValues ()
    {
        LinkedHashMap<Long , Values> values = new LinkedHashMap< Long , Values >(  );

        for ( TimeValue i : data.getItems () )
        {
            long time = i.getTime ().getTime ();
            Values v = new Values ( time , i.getValue () , null );
            values.put ( time , v );
        }

        for ( TimeValue i : refData.getItems () )
        {
            Values v = values.get ( i.getTime ().getTime () );
            v.setRefValue ( i.getValue () );
        }

        return new LinkedList< Values > ( values.values () );
    }
    
    public TimeValueBunch getData ()
    {
        return data;
    }

    public TimeValueBunch getRefData ()
    {
        return refData;
    }

    public void setData ( TimeValueBunch data )
    {
        this.data = data;
    }

    public void setRefData ( TimeValueBunch refData )
    {
        this.refData = refData;
    }

    public DataEventRenderer getDataEventRenderer ( DataEvent event )
    {
        return eventRenderers.get ( event );
    }

    public void setDataEventRenderer ( DataEvent event , DataEventRenderer renderer )
    {
        eventRenderers.put ( event , renderer );
    }

    public enum DataEvent
    {
        DATA_BELOW_REF, DATA_ABOVE_REF;
    }

    public interface DataEventRenderer
    {
        void draw ( Graphics2D g2 , double x , double y );
    }

    /**
     * Draws the marker as a filled arrow: a triangular head whose tip lies distanceFromPoint
     * pixels from the crossing point, and a narrower rectangular body behind it, all filled with
     * paint.
     */
    public static class SipkaRenderer implements DataEventRenderer
    {
        public static final double DEFAULT_DISTANCE_FROM_POINT = 5;
        public static final double DEFAULT_SIZE = 8;
        public static final double DEFAULT_ARROW_HEIGHT_RATIO = 0.382;
        public static final double DEFAULT_BODY_WIDTH_RATIO = .33;
        public static final Color DEFAULT_PAINT = Color.red;

        public enum SipkaOrientation
        {
            DOWN, UP;
        }
        
        /**
         * This field is null after the no-argument constructor, and draw treats null like UP.
         */
        private SipkaOrientation orientation;

        private double size = DEFAULT_SIZE;
        private double distanceFromPoint = DEFAULT_DISTANCE_FROM_POINT;
        private Paint paint = DEFAULT_PAINT;
        private double arrowHeightRatio = DEFAULT_ARROW_HEIGHT_RATIO;
        private double bodyWidthRatio = DEFAULT_BODY_WIDTH_RATIO;
        
        public SipkaRenderer () {}

        public SipkaRenderer ( SipkaOrientation orientation , Paint paint )
        {
            this.orientation = orientation;
            this.paint = paint;
        }

        @Override
        public void draw ( Graphics2D g2 , double x , double y )
        {
            double coordX = x;

            // DOWN gives -1, so the tip sits above the point on screen and the arrow extends
            // upward, pointing down at it. UP or null gives +1 and mirrors this below the point.
            int upDownYCoef = SipkaOrientation.DOWN.equals ( orientation ) ? -1 : 1;
            double coordY = y + upDownYCoef * distanceFromPoint;

            // With the defaults of size 8, head ratio 0.382 and body ratio 0.33, the head is 3.056
            // deep and 8 wide, the body is 2.64 wide, and the total length from the tip is 8.
            GeneralPath sipka = new GeneralPath ();
            sipka.moveTo ( (float) coordX , (float) coordY );
            sipka.lineTo ( (float) ( coordX + size / 2 ) , (float) ( coordY + upDownYCoef * arrowHeightRatio * size ) );
            sipka.lineTo ( (float) ( coordX + size / 2 * bodyWidthRatio ) , (float) ( coordY + upDownYCoef * arrowHeightRatio * size ) );
            sipka.lineTo ( (float) ( coordX + size / 2 * bodyWidthRatio ) , (float) ( coordY + upDownYCoef * size ) );
            sipka.lineTo ( (float) ( coordX - size / 2 * bodyWidthRatio ) , (float) ( coordY + upDownYCoef * size ) );
            sipka.lineTo ( (float) ( coordX - size / 2 * bodyWidthRatio ) , (float) ( coordY + upDownYCoef * arrowHeightRatio * size ) );
            sipka.lineTo ( (float) ( coordX - size / 2 ) , (float) ( coordY + upDownYCoef * arrowHeightRatio * size ) );
            sipka.closePath ();

            g2.setPaint ( paint );
            g2.fill ( sipka );
        }

        public double getSize ()
        {
            return size;
        }

        public double getDistanceFromPoint ()
        {
            return distanceFromPoint;
        }

        public Paint getPaint ()
        {
            return paint;
        }

        public double getArrowHeightRatio ()
        {
            return arrowHeightRatio;
        }

        public double getBodyWidthRatio ()
        {
            return bodyWidthRatio;
        }

        public void setSize ( double size )
        {
            this.size = size;
        }

        public void setDistanceFromPoint ( double distanceFromPoint )
        {
            this.distanceFromPoint = distanceFromPoint;
        }

        public void setPaint ( Paint paint )
        {
            this.paint = paint;
        }

        public void setArrowHeightRatio ( double arrowHeightRatio )
        {
            this.arrowHeightRatio = arrowHeightRatio;
        }

        public void setBodyWidthRatio ( double bodyWidthRatio )
        {
            this.bodyWidthRatio = bodyWidthRatio;
        }
    }
}
