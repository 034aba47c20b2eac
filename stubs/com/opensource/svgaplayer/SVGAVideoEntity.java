// Stand-in for SVGAPlayer's SVGAVideoEntity (com.github.yyued:SVGAPlayer-Android, served by no registry here):
// one parsed animation. SVGAParser here decodes nothing, so an entity carries no frames; SVGAImageView plays it
// as an animation of no length.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    SVGAVideoEntity() {
    }
}
