// The top-left quarter at the touch point is reflected into the other three.
void main() {
    vec2 p = uv;
    if (p.x > touch.x)
        p.x = 2.0 * touch.x - p.x;
    if (p.y < touch.y)
        p.y = 2.0 * touch.y - p.y;
    gl_FragColor = source(p);
}
