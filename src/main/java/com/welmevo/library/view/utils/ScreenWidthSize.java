package com.welmevo.library.view.utils;

/* Phones:
 *      ideally 'xxsmall' to 'medium'
 *  Tablets (7-8inches):
 *      ideally 'large' to 'xxlarge'
 *  Tablets (9inches +):
 *      not covered
 * */
public enum ScreenWidthSize {
    /**
     * The values are inclusive upper limits in inches. Callers test them in this ascending order,
     * so the order must stay.
     */
    XXSMALL(2), // xxsmall is 0 to 2 inch
    XSMALL(3.5), // xsmall is 2 to 3.5 inch
    SMALL(4.9), // small is 3.5 to 4.9 inch
    MEDIUM(5.5), // medium is 4.9 to 5.5 inch
    LARGE(6.4), // large is 5.5 to 6.4 inch
    XLARGE(7.5), // xlarge is 6.4 to 7.5 inch
    XXLARGE(8.6); // xxlarge is 7.5 to 8.6 inch

    double value;

    ScreenWidthSize(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

}
