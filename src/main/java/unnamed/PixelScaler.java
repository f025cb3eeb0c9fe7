/*
 * Nearest-neighbour scaling copies a row-major source array into a row-major result array of the
 * target size. It steps the source index with integer quotients and accumulated remainders,
 * Bresenham style, so no division runs per pixel.
 */
package unnamed;

public final class PixelScaler {
    /** nearest-neighbour scaling of a pixel array into result */
    public static void scalePixels(final int pixels[],
                                      final int[] result,
                                      final int srcWidth,
                                      final int srcHeigh,
                                      final int resultWidth,
                                      final int resultHeight){
        int wdiv, wmod, hmod,
                xrem, yrem, syOff;
        int dstx, dsty, resulti, srci, dstw, dsth;
        dstw = resultWidth;
        dsth = resultHeight;
        // Each output row moves srci forward by exactly srcWidth (wdiv*dstw plus wmod carried
        // steps). syOff subtracts that row so the total step is srcHeigh/dsth rows; scaling 100
        // rows to 50, for example, moves 2 rows.
        syOff = srcHeigh / dsth * srcWidth - srcWidth;
        hmod = srcHeigh % dsth;
        wdiv = srcWidth / dstw;
        wmod = srcWidth % dstw;
        resulti = 0;
        srci = 0;
        yrem = 0;
        for(dsty = dsth; dsty > 0; dsty --){
            xrem = 0;
            for(dstx = dstw; dstx > 0; dstx --){
                result[resulti ++] =  pixels[srci];
                srci += wdiv;
                xrem += wmod;
                if(xrem >= dstw){
                    xrem -= dstw;
                    srci ++;
                }
            }
            srci += syOff;
            yrem += hmod;
            if(yrem >= dsth){
                yrem -= dsth;
                srci += srcWidth;
            }
        }
    }
}
