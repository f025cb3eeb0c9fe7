/*
 * Holds a character's numeric id, its text and a display name picked from the id; kind is 0 here,
 * and subclasses set their own value.
 */
package unnamed;

public class CharacterInfo {
    public int characterId;
    public String text;
    public String displayName;
    public int kind = 0;
    public CharacterInfo(int characterId, String text){
        this.characterId= characterId;
        this.text = text;
        // Ids 0 to 4 each get a fixed display name; any other id leaves displayName null.
        switch (this.characterId) {
            case 0:
                this.displayName = "Mỹ Dung";
                break;
            case 1:
                this.displayName = "Kim Hồng";
                break;
            case 2:
                this.displayName = "Phương Trinh";
                break;
            case 3:
                this.displayName = "Tuấn Hưng";
                break;
            case 4:
                this.displayName = "Cô Thủy";
                break;
        }
    }
}
