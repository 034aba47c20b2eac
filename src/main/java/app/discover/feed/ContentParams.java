/*
 * Plain holder for a content entry's title, link, icon URL, tag and type, built with a
 * Kotlin-style defaults mask.
 */
package app.discover.feed;

public final class ContentParams extends VideoModel {
    public String iconUrl;
    public String link;
    public String subtitle;
    public String tag;
    public String title;
    public int type;

    public ContentParams(String str, String str2, String str3, String str4, String str5, String str6, int i, int i2) {
        super(0, 1);
        // Each set bit of i2 swaps its argument for a default: 1 title, 4 link, 16 icon URL, 32
        // tag, 64 type. The no-argument constructor passes 127, so every field starts null or 0.
        String str7 = (i2 & 1) != 0 ? null : str;
        String str8 = (i2 & 4) != 0 ? null : str3;
        String str9 = (i2 & 16) != 0 ? null : str5;
        String str10 = (i2 & 32) != 0 ? null : str6;
        int i3 = (i2 & 64) != 0 ? 0 : i;
        this.title = str7;
        this.subtitle = null;
        this.link = str8;
        this.iconUrl = str9;
        this.tag = str10;
        this.type = i3;
    }

    public ContentParams() {
        this((String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 0, 127);
    }
}
