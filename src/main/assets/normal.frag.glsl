void main() {
    gl_FragColor = source(uv);
}
