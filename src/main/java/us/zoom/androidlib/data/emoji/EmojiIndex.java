/*
 * Holds one emoji occurrence: a drawable resource id, a type and index, a shortcut and a
 * replacement string, plus start and end offsets.
 */
package us.zoom.androidlib.data.emoji;

public class EmojiIndex {
    private int drawResource;
    private int end;
    private int start;
    
    private int type;
    private int index;
    

    private final String shortCut;
    private final String repstr;


    /**
     * Leaves start and end at 0, so getStart and getEnd return 0 for objects built this way.
     */
    public EmojiIndex(int drawResource, int type, int index, String shortCut, String repstr){
        this.drawResource = drawResource;
        this.type = type;
        this.index = index;
        this.shortCut = shortCut;
        this.repstr = repstr;
    }


    /**
     * Also records the start and end offsets, which the getters return unchanged.
     */
    public EmojiIndex(int start, int end, int drawResource, int type, int index, String shortCut, String repstr){
        this.start = start;
        this.end = end;
        this.drawResource = drawResource;
        this.type = type;
        this.index = index;
        this.shortCut = shortCut;
        this.repstr = repstr;
    }

    /**
     * @return the drawResource
     */
    public int getDrawResource() {
    	
        return drawResource;
    }
    
    public int getEnd() {
        return end;
    }

    public int getIndex() {
        return index;
    }

    public String getRepstr() {
        return repstr;
    }

    public String getShortCut() {
        return shortCut;
    }

    public int getStart() {
        return start;
    }

    public int getType() {
        return type;
    }

}
