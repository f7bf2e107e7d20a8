// Shared vertex shader of the effects. The camera transform is affine, so its origin and axes
// are handed on and the fragment shader can look up the camera frame at any point.
attribute vec2 position;
attribute vec2 camTexCoordinate;
uniform mat4 camTextureTransform;
varying vec2 uv;
varying vec2 camOrigin;
varying vec2 camAxisX;
varying vec2 camAxisY;

void main() {
    uv = camTexCoordinate;
    vec4 origin = camTextureTransform * vec4(0.0, 0.0, 0.0, 1.0);
    camOrigin = origin.xy;
    camAxisX = (camTextureTransform * vec4(1.0, 0.0, 0.0, 1.0)).xy - origin.xy;
    camAxisY = (camTextureTransform * vec4(0.0, 1.0, 0.0, 1.0)).xy - origin.xy;
    gl_Position = vec4(position, 0.0, 1.0);
}
