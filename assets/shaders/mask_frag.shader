// CropNode's mask pass: the content (u_texture, unit 0) keeps its colour and takes the alpha of
// the mask (u_textureMask, unit 1). Both frame buffers have the same size and orientation, so
// one set of texture coordinates serves both.
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform sampler2D u_textureMask;

void main() {
    vec4 color = texture2D(u_texture, v_texCoords) * v_color;
    float mask = texture2D(u_textureMask, v_texCoords).a;
    gl_FragColor = vec4(color.rgb, color.a * mask);
}
