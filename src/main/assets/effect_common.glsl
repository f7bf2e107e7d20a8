#extension GL_OES_EGL_image_external : require
// Put in front of every effect's fragment shader.
precision mediump float;
uniform samplerExternalOES camTexture;
uniform sampler2D background;
uniform vec2 touch;
varying vec2 uv;
varying vec2 camOrigin;
varying vec2 camAxisX;
varying vec2 camAxisY;

// The picture at p (0..1, origin bottom-left): the camera or video frame, or the still image
// when there is no frame (image editing).
vec4 source(vec2 p) {
    vec4 frame = texture2D(camTexture, camOrigin + p.x * camAxisX + p.y * camAxisY);
    vec4 image = texture2D(background, vec2(p.x, 1.0 - p.y));
    if (frame.r + frame.g + frame.b == 0.0 && image.a > 0.0)
        return image;
    return frame;
}

