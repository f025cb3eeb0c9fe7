/*
 * Extends CharacterInfo with a two-dimensional array of dialog slots and sets kind to 1.
 */
package unnamed;

public class CharacterStory extends CharacterInfo{
    public ItemSlot[][] dialogs;
    public CharacterStory(int characterId,String text,ItemSlot[][] dialogs ){
        super(characterId,text);
        this.kind = 1;
        this.dialogs = dialogs;
    }
    
}
