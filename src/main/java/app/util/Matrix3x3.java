/*
 * Builds 3x3 projective matrices that map one four-corner shape onto another. squareToQuad maps
 * the unit square, corners (0,0), (1,0), (1,1), (0,1), onto a quad. quadToQuad composes the
 * inverted source mapping with the target mapping, so source corners land on target corners.
 */
package app.util;

public final class Matrix3x3 {
   /**
    * In squareToQuad, m00, m10 and m20 give the x output, the m?1 fields the y output, and the m?2
    * fields the homogeneous w.
    */
   public final float m00;
   public final float m10;
   public final float m20;
   public final float m01;
   public final float m11;
   public final float m21;
   public final float m02;
   public final float m12;
   public final float m22;

   public Matrix3x3(float m00, float m10, float m20, float m01, float m11, float m21, float m02, float m12, float m22) {
      this.m00 = m00;
      this.m01 = m01;
      this.m02 = m02;
      this.m10 = m10;
      this.m11 = m11;
      this.m12 = m12;
      this.m20 = m20;
      this.m21 = m21;
      this.m22 = m22;
   }

   public static Matrix3x3 quadToQuad(float srcX0, float srcY0, float srcX1, float srcY1, float srcX2, float srcY2, float srcX3, float srcY3, float dstX0, float dstY0, float dstX1, float dstY1, float dstX2, float dstY2, float dstX3, float dstY3) {
      // cofactors of the square-to-source transform; their adjugate maps the source quad back onto the square
      Matrix3x3 source = squareToQuad(srcX0, srcY0, srcX1, srcY1, srcX2, srcY2, srcX3, srcY3);
      float c00 = source.m11 * source.m22 - source.m12 * source.m21;
      float c01 = source.m12 * source.m20 - source.m10 * source.m22;
      float c02 = source.m10 * source.m21 - source.m11 * source.m20;
      float c10 = source.m02 * source.m21 - source.m01 * source.m22;
      float c11 = source.m22 * source.m00 - source.m02 * source.m20;
      float c12 = source.m20 * source.m01 - source.m21 * source.m00;
      float c20 = source.m01 * source.m12 - source.m02 * source.m11;
      float c21 = source.m02 * source.m10 - source.m12 * source.m00;
      float c22 = source.m00 * source.m11 - source.m01 * source.m10;
      // The source is never divided by its determinant; homogeneous matrices that differ only by
      // scale give the same mapping.
      Matrix3x3 target = squareToQuad(dstX0, dstY0, dstX1, dstY1, dstX2, dstY2, dstX3, dstY3);
      return new Matrix3x3(
         target.m10 * c10 + target.m00 * c00 + target.m20 * c20,
         target.m20 * c21 + (target.m10 * c11 + target.m00 * c01),
         target.m20 * c22 + (target.m10 * c12 + target.m00 * c02),
         target.m21 * c20 + (target.m11 * c10 + target.m01 * c00),
         target.m21 * c21 + (target.m11 * c11 + target.m01 * c01),
         target.m11 * c12 + target.m01 * c02 + target.m21 * c22,
         c20 * target.m22 + (c10 * target.m12 + c00 * target.m02),
         c11 * target.m12 + c01 * target.m02 + c21 * target.m22,
         target.m22 * c22 + (target.m12 * c12 + target.m02 * c02)
      );
   }

   public static Matrix3x3 squareToQuad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
      float dx3 = x0 - x1 + x2 - x3;
      float dy3 = y0 - y1 + y2 - y3;
      // Both sums are zero when the quad is a parallelogram, so the map is affine with bottom row
      // 0, 0, 1; for example, corners (0,0), (2,0), (2,2), (0,2) give an x row of 2, 0, 0 and a y
      // row of 0, 2, 0.
      if (dx3 == 0.0F && dy3 == 0.0F) {
         return new Matrix3x3(x1 - x0, x2 - x1, x0, y1 - y0, y2 - y1, y0, 0.0F, 0.0F, 1.0F);
      } else {
         float dx1 = x1 - x2;
         float dx2 = x3 - x2;
         float dy1 = y1 - y2;
         float dy2 = y3 - y2;
         // Collinear corners 1, 2 and 3 make this zero; the float divisions then give infinity or
         // NaN rather than throwing.
         float denominator = dx1 * dy2 - dx2 * dy1;
         float perspectiveX = (dy2 * dx3 - dx2 * dy3) / denominator;
         float perspectiveY = (dx1 * dy3 - dx3 * dy1) / denominator;
         // The perspective terms form the w row; the v column is built from corner 3, which for a
         // parallelogram equals the affine branch's x2 - x1.
         return new Matrix3x3(x1 - x0 + perspectiveX * x1, x3 - x0 + perspectiveY * x3, x0, y1 - y0 + perspectiveX * y1, y3 - y0 + perspectiveY * y3, y0, perspectiveX, perspectiveY, 1.0F);
      }
   }
}
