// The part right of the touch line is reflected onto the left.
void main() {
    vec2 p = uv;
    if (p.x < touch.x)
        p.x = 2.0 * touch.x - p.x;
    gl_FragColor = source(p);
}
