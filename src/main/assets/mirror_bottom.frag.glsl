// The part below the touch line is reflected upward.
void main() {
    vec2 p = uv;
    if (p.y > touch.y)
        p.y = 2.0 * touch.y - p.y;
    gl_FragColor = source(p);
}
