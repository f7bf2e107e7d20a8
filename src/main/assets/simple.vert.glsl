// The renderer's 480x480 video-frame pass: the camera frame as it is.
attribute vec2 position;
attribute vec2 camTexCoordinate;
uniform mat4 camTextureTransform;
varying vec2 texCoord;

void main() {
    texCoord = (camTextureTransform * vec4(camTexCoordinate, 0.0, 1.0)).xy;
    gl_Position = vec4(position, 0.0, 1.0);
}
