package com.belrozo.annotate.render;

import java.io.Serializable;

/** One path command: type 0 reset, 1 close, 2 moveTo, 3 lineTo, 4 quadTo, 5 cubicTo, with its points. */
public class AnnoPath implements Serializable {
    public int _type;
    /**
     * Only the points the type needs are meaningful: moveTo and lineTo use point 1, quadTo uses
     * points 1 and 2, and cubicTo uses all three.
     */
    public float _point1_x;
    public float _point1_y;
    public float _point2_x;
    public float _point2_y;
    public float _point3_x;
    public float _point3_y;
}
