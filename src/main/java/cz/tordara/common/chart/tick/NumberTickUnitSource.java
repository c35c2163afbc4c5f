package cz.tordara.common.chart.tick;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

/**
 * This class provides the collection of NumberTickUnit. NumberTickUnit comprises a numeric format and a tick size for
 * that format. With the first NumberTickUnit that succeeds for AutoTickUnit, NumberTickUnitSource is asked for such
 * a NumberTickUnit that has equal or higher tick size then the described minimum size. So we need the NumberTickUnits
 * to be complete and truly equivalent to each other, so every tick size MUST be exactly equal to 1*10^n anywhere in
 * the collection. If we don't respect it, several unwanted things may happen, mostly we will get NumberTickUnit with
 * less frequent tick size then we could get. The tick size for a certain format is in the first column of the following
 * table, the format is in the first row.<br>
 * <br>
 *              0.0000000    0.000000    0.00000    0.0000    0.000    0.00    0.0    #,##0    #,###,##0<br>
 *    1*10^-7      *<br>
 *    1*10^-6               *<br>
 *    1*10^-5                          *<br>
 *    1*10^-4                                   *<br>
 *    1*10^-3                                            *<br>
 *    1*10^-2                                                     *<br>
 *    1*10^-1                                                               *<br>
 *    1*10^0                                                                         *<br>
 *    1*10^1                                                                         *<br>
 *    1*10^2                                                                         *<br>
 *    1*10^3                                                                         *<br>
 *    1*10^4                                                                         *<br>
 *    1*10^5                                                                         *<br>
 *    1*10^6                                                                                    *<br>
 *    1*10^7                                                                                    *<br>
 *    1*10^8                                                                                    *<br>
 *    1*10^9                                                                                               *<br>
 *    1*10^10                                                                                              *<br>
 *    1*10^11                                                                                              *<br>
 *    1*10^12                                                                                                         *<br>
 *    1*10^13                                                                                                         *<br>
 *    1*10^14                                                                                                         *<br>
 *    2*10^-7      *<br>
 *    2*10^-6               *<br>
 *    2*10^-5                          *<br>
 *    2*10^-4                                   *<br>
 *    2*10^-3                                            *<br>
 *    2*10^-2                                                     *<br>
 *    2*10^-1                                                               *<br>
 *    2*10^0                                                                         *<br>
 *    2*10^1                                                                         *<br>
 *    ....
 *
 */
public class NumberTickUnitSource extends BaseTickUnitSource implements TickUnitSource {
    /**
     * Offers every unit from 1*10^-7 up to 5*10^14, each with the format matching its power of
     * ten.
     */
    public NumberTickUnitSource() {
        setTickUnits(createTickUnits());
    }

    /**
     * Keeps only units whose size is at least minimalUnitSize; a size exactly equal to it is kept.
     * A minimum above 5*10^14, or NaN, leaves no units at all.
     */
    public NumberTickUnitSource(double minimalUnitSize) {
        List<TickUnit> limitedUnits = new ArrayList<TickUnit>();
        for (TickUnit unit : createTickUnits()) {
            if (unit.getSize() >= minimalUnitSize) {
                limitedUnits.add(unit);
            }
        }
        setTickUnits(limitedUnits);
    }

    /**
     * This method gives us the list of "readable" tick units, that is tick with format like "3.5" and similar,
     * complete and truly equivalent as described in class description JavaDocs.
     *
     * @return A list of NumberTickUnit
     */
    private List<TickUnit> createTickUnits() {
        List<TickUnit> units = new ArrayList<TickUnit>();

        // Each format shows exactly as many decimals as its unit's exponent needs. For example,
        // size 0.002 uses "0.000", so ticks read "0,002", "0,004". Sizes of 1 and above use
        // grouped integer patterns.
        DecimalFormat df1 = this.createFormat("0.0000000");
        DecimalFormat df2 = this.createFormat("0.000000");
        DecimalFormat df3 = this.createFormat("0.00000");
        DecimalFormat df4 = this.createFormat("0.0000");
        DecimalFormat df5 = this.createFormat("0.000");
        DecimalFormat df6 = this.createFormat("0.00");
        DecimalFormat df7 = this.createFormat("0.0");
        DecimalFormat df8 = this.createFormat("#,##0");
        DecimalFormat df9 = this.createFormat("#,###,##0");
        DecimalFormat df10 = this.createFormat("#,###,###,##0");
        DecimalFormat df11 = this.createFormat("#,###,###,###,##0");

        // Units are added grouped by leading digit: all 1*10^n first, then 2*10^n, then 5*10^n,
        // each group spanning 10^-7 to 10^14. The list is therefore not in ascending size order. A
        // new step must be paired with the format matching its exponent, or ticks show too few or
        // too many decimals.
        units.add(new NumberTickUnit(0.0000001, df1));
        units.add(new NumberTickUnit(0.000001, df2));
        units.add(new NumberTickUnit(0.00001, df3));
        units.add(new NumberTickUnit(0.0001, df4));
        units.add(new NumberTickUnit(0.001, df5));
        units.add(new NumberTickUnit(0.01, df6));
        units.add(new NumberTickUnit(0.1, df7));
        units.add(new NumberTickUnit(1, df8));
        units.add(new NumberTickUnit(10, df8));
        units.add(new NumberTickUnit(100, df8));
        units.add(new NumberTickUnit(1000, df8));
        units.add(new NumberTickUnit(10000, df8));
        units.add(new NumberTickUnit(100000, df8));
        units.add(new NumberTickUnit(1000000, df9));
        units.add(new NumberTickUnit(10000000, df9));
        units.add(new NumberTickUnit(100000000, df9));
        units.add(new NumberTickUnit(1000000000, df10));
        // Sizes above Integer.MAX_VALUE need the L suffix, or the literal does not compile;
        // 2000000000 still fits in an int and needs none.
        units.add(new NumberTickUnit(10000000000L, df10));
        units.add(new NumberTickUnit(100000000000L, df10));
        units.add(new NumberTickUnit(1000000000000L, df11));
        units.add(new NumberTickUnit(10000000000000L, df11));
        units.add(new NumberTickUnit(100000000000000L, df11));

        units.add(new NumberTickUnit(0.0000002, df1));
        units.add(new NumberTickUnit(0.000002, df2));
        units.add(new NumberTickUnit(0.00002, df3));
        units.add(new NumberTickUnit(0.0002, df4));
        units.add(new NumberTickUnit(0.002, df5));
        units.add(new NumberTickUnit(0.02, df6));
        units.add(new NumberTickUnit(0.2, df7));
        units.add(new NumberTickUnit(2, df8));
        units.add(new NumberTickUnit(20, df8));
        units.add(new NumberTickUnit(200, df8));
        units.add(new NumberTickUnit(2000, df8));
        units.add(new NumberTickUnit(20000, df8));
        units.add(new NumberTickUnit(200000, df8));
        units.add(new NumberTickUnit(2000000, df9));
        units.add(new NumberTickUnit(20000000, df9));
        units.add(new NumberTickUnit(200000000, df9));
        units.add(new NumberTickUnit(2000000000, df10));
        units.add(new NumberTickUnit(20000000000L, df10));
        units.add(new NumberTickUnit(200000000000L, df10));
        units.add(new NumberTickUnit(2000000000000L, df11));
        units.add(new NumberTickUnit(20000000000000L, df11));
        units.add(new NumberTickUnit(200000000000000L, df11));

        units.add(new NumberTickUnit(0.0000005, df1));
        units.add(new NumberTickUnit(0.000005, df2));
        units.add(new NumberTickUnit(0.00005, df3));
        units.add(new NumberTickUnit(0.0005, df4));
        units.add(new NumberTickUnit(0.005, df5));
        units.add(new NumberTickUnit(0.05, df6));
        units.add(new NumberTickUnit(0.5, df7));
        units.add(new NumberTickUnit(5, df8));
        units.add(new NumberTickUnit(50, df8));
        units.add(new NumberTickUnit(500, df8));
        units.add(new NumberTickUnit(5000, df8));
        units.add(new NumberTickUnit(50000, df8));
        units.add(new NumberTickUnit(500000, df8));
        units.add(new NumberTickUnit(5000000, df9));
        units.add(new NumberTickUnit(50000000, df9));
        units.add(new NumberTickUnit(500000000, df9));
        units.add(new NumberTickUnit(5000000000L, df10));
        units.add(new NumberTickUnit(50000000000L, df10));
        units.add(new NumberTickUnit(500000000000L, df10));
        units.add(new NumberTickUnit(5000000000000L, df11));
        units.add(new NumberTickUnit(50000000000000L, df11));
        units.add(new NumberTickUnit(500000000000000L, df11));

        return units;
    }

    /**
     * Creates a numbers format.
     *
     * @param pattern Formatting pattern
     * @return New number format.
     */
    private DecimalFormat createFormat(String pattern) {
        // Separators are set explicitly so output does not follow the default locale: a decimal
        // comma and a space between thousands. Other symbols, such as the minus sign, still come
        // from the default locale.
        DecimalFormatSymbols s = new DecimalFormatSymbols();
        s.setDecimalSeparator(',');
        s.setGroupingSeparator(' ');
        DecimalFormat format = new DecimalFormat(pattern, s);
        // Forces groups of three whatever the pattern says, so every grouped pattern renders
        // 1234567 as "1 234 567".
        format.setGroupingSize(3);
        // Integer patterns print "5" rather than "5,". Patterns with fraction digits still show
        // the comma because they require at least one decimal.
        format.setDecimalSeparatorAlwaysShown(false);
        return format;
    }
}
