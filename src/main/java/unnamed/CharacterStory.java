package unnamed;

public class CharacterStory extends CharacterInfo{
    public ItemSlot[][] dialogs;
    public CharacterStory(int characterId,String n,ItemSlot[][] dialogs ){
        super(characterId,n);
        // kind 1 separates story entries from plain CharacterInfo.
        this.kind = 1;
        this.dialogs = dialogs;
    }
    
}
