/*
 * Drives audio from a screen id. playMusicFor picks the background track through the GameAudio
 * singleton, then loadSounds registers ItemDefs in the ItemStore singleton, each keyed by a small
 * integer id that playSound later passes to ItemStore.play. Both singletons outlive a single
 * screen, so items added for one screen stay registered for later ones. Inside loadSounds, only
 * the out-of-memory handler removes anything. pauseSounds and resumeMusic bracket an interruption,
 * silence stops only the music, and resetAll also calls clear on the item store.
 */
package unnamed;

/** Starts the music for a screen and loads the sound effects that screen needs. */
public class SoundManager {
    /**
     * Every other member is static, so callers use the class name and need no instance.
     */
    public SoundManager() {
    }

    /**
     * Chooses the background track for screenId, then always calls loadSounds with the same id,
     * even when the music is left unchanged. Screen ids are shared with the switch in loadSounds,
     * so adding an id usually means touching both switches.
     */
    public static void playMusicFor(int screenId) {
        // Each track is started with play and then given a length through setDuration. The second
        // play argument is -1 only for the menu0 track and 10 for all others.
        GameAudio audio = GameAudio.getInstance();

        switch (screenId) {
        // This is the only case that passes -1 to play, and no loadSounds case matches this id, so
        // nothing is registered for it.
        case -100003:
            audio.play("menu0", -1);
            audio.setDuration(160000);
            break;
        // These ids start no track and match no case in loadSounds, so the call is a no-op for
        // them apart from the Config.noItems check.
        case -100002:
        case -100001:
            // music is left unchanged
            break;
        // The swim track ids. 114 gets the swim item set in loadSounds but is not listed here, so
        // it plays the default track.
        case 17:
        case 33:
        case 108:
        case 112:
            audio.play("swim", 10);
            audio.setDuration(208130);
            break;
        // These four ids match the case labels of the larger item set in loadSounds.
        case 16:
        case 34:
        case 109:
        case 113:
            audio.play("boxing", 10);
            audio.setDuration(60000);
            break;
        // This is the only id with the dating track; loadSounds registers five ids for it.
        case 12:
            audio.play("dating", 10);
            audio.setDuration(60000);
            break;

        // Case order has no effect. 10 and 11 also load items in loadSounds under the same ids,
        // and 12 gets its own track above.
        case 1:
        case 10:
        case 100:
        case 102:
        case 105:
        case 106:
        case 107:
        case 30:
        case 31:
        case 20:
        case 11:
        case 23:
        case 19:
        case 22:
        case 104:
        case 24:
            audio.play("menu", 10);
            audio.setDuration(69000);
            break;


        // Any id not listed above lands here, including the loadSounds ids 2, 3, 4, 6, 9, 13, 14,
        // 15, 36, 37 and 114.
        default:
            audio.play("play", 10);
            audio.setDuration(105000);
            break;
        }

        // Runs after the switch, so the track has already been started when the items are
        // registered. An OutOfMemoryError while loading does not undo the music.
        loadSounds(screenId);
    }

    public static void resetAll() {
        // Calls clear before stopping the music, where pauseSounds calls flush instead; clear is
        // also the first call of the out-of-memory handler in loadSounds.
        ItemStore.getInstance().clear();
        GameAudio.getInstance().stop();
    }

    /** Plays the current track on, from where pauseSounds paused it. */
    public static void resumeMusic() {
        GameAudio.getInstance().start();
    }

    /** Pauses the music and stops the sound effects that are playing. */
    public static void pauseSounds() {
        GameAudio.getInstance().pause();
        ItemStore.getInstance().flush();
    }

    /** Plays sound effect soundId, one of those loadSounds loaded. */
    public static void playSound(int soundId) {
        // The ids are the setId values used in loadSounds, for example 5 for deny and 6 for
        // getmoney.
        ItemStore.getInstance().play(soundId);
    }

    public static void silence() {
        // Stops the music only; registered items are left in the store.
        GameAudio.getInstance().stop();
    }

    /** Loads the sound effects the given screen needs if they are not loaded yet. */
    public static void loadSounds(int screenId) {
        // With Config.noItems set, nothing is registered for any screen.
        if (Config.noItems) {
            return;
        }
        try {
            // Every block checks find(id) == null before adding, so repeated calls and screens
            // with overlapping sets register each id once. Because the first registration wins, an
            // id's settings come from whichever screen loaded it first. Id 5, deny, gets mode 2
            // when first loaded for screens 3, 36, 37 or 11, and mode 1 from every other case.
            // Every other id gets the same name and mode in each case that registers it. Items are
            // added in the order listed, so an error part-way leaves the earlier ones registered.
            switch (screenId) {

            case 2:
                if (ItemStore.getInstance().find(5) == null) {
                    ItemDef commandItem = new ItemDef("deny");
                    commandItem.setId(5);
                    // Every item in this method is given quantity 1; where setMode is called, it
                    // is 1 or 2.
                    commandItem.setQuantity(1);
                    commandItem.setMode(1);
                    ItemStore.getInstance().add(commandItem);
                }
            break;

            // Registers deny (5) with mode 2, bonus_item (2) and count (3). These are the same
            // three ids as cases 4 and 14, which differ only in giving deny mode 1.
            case 3:
            case 36:
            case 37:
                if (ItemStore.getInstance().find(5) == null) {
                    ItemDef commandItem = new ItemDef("deny");
                    commandItem.setId(5);
                    commandItem.setQuantity(1);
                    commandItem.setMode(2);
                    ItemStore.getInstance().add(commandItem);
                }
                if (ItemStore.getInstance().find(2) == null) {
                    ItemDef commandItem = new ItemDef("bonus_item");
                    commandItem.setId(2);
                    commandItem.setQuantity(1);
                    commandItem.setMode(2);
                    ItemStore.getInstance().add(commandItem);
                }
                if (ItemStore.getInstance().find(3) == null) {
                    ItemDef commandItem = new ItemDef("count");
                    commandItem.setId(3);
                    commandItem.setQuantity(1);
                    commandItem.setMode(1);
                    ItemStore.getInstance().add(commandItem);
                }
            break;

            case 4:
            case 14:
                if (ItemStore.getInstance().find(5) == null) {
                    ItemDef commandItem = new ItemDef("deny");
                    commandItem.setId(5);
                    commandItem.setQuantity(1);
                    commandItem.setMode(1);
                    ItemStore.getInstance().add(commandItem);
                }
                if (ItemStore.getInstance().find(2) == null) {
                    ItemDef commandItem = new ItemDef("bonus_item");
                    commandItem.setId(2);
                    commandItem.setQuantity(1);
                    commandItem.setMode(2);
                    ItemStore.getInstance().add(commandItem);
                }
                if (ItemStore.getInstance().find(3) == null) {
                    ItemDef commandItem = new ItemDef("count");
                    commandItem.setId(3);
                    commandItem.setQuantity(1);
                    commandItem.setMode(1);
                    ItemStore.getInstance().add(commandItem);
                }
                break;

            // The braces scope the block's locals. It registers phone (12) and talking_phone (15)
            // without a setMode call, so their mode is whatever a new ItemDef starts with.
            case 6: {
                if (ItemStore.getInstance().find(12) == null) {
                    ItemDef phoneItem = new ItemDef("phone");
                    phoneItem.setId(12);
                    phoneItem.setQuantity(1);
                    ItemStore.getInstance().add(phoneItem);
                }

                if (ItemStore.getInstance().find(15) == null) {
                    ItemDef talkingItem = new ItemDef("talking_phone");
                    talkingItem.setId(15);
                    talkingItem.setQuantity(1);
                    ItemStore.getInstance().add(talkingItem);
                }
            }
            break;

            // Registers getmoney (6) alone, with mode 2, as in every case that adds it.
            case 9:
                if (ItemStore.getInstance().find(6) == null) {
                    ItemDef moneyItem = new ItemDef("getmoney");
                    moneyItem.setId(6);
                    moneyItem.setQuantity(1);
                    moneyItem.setMode(2);
                    ItemStore.getInstance().add(moneyItem);
                }
                break;
            // Registers deny (5), bonus_item (2) and levelup (9); case 12 adds the same three and
            // more.
            case 10:
                if (ItemStore.getInstance().find(5) == null) {
                    ItemDef commandItem = new ItemDef("deny");
                    commandItem.setId(5);
                    commandItem.setQuantity(1);
                    commandItem.setMode(1);
                    ItemStore.getInstance().add(commandItem);
                }
                if (ItemStore.getInstance().find(2) == null) {
                    ItemDef commandItem = new ItemDef("bonus_item");
                    commandItem.setId(2);
                    commandItem.setQuantity(1);
                    commandItem.setMode(2);
                    ItemStore.getInstance().add(commandItem);
                }
                if (ItemStore.getInstance().find(9) == null) {
                    ItemDef commandItem = new ItemDef("levelup");
                    commandItem.setId(9);
                    commandItem.setQuantity(1);
                    ItemStore.getInstance().add(commandItem);
                }
            break;
            // Registers getmoney (6) and deny (5), here with mode 2.
            case 11:
                if (ItemStore.getInstance().find(6) == null) {
                    ItemDef moneyItem = new ItemDef("getmoney");
                    moneyItem.setId(6);
                    moneyItem.setQuantity(1);
                    moneyItem.setMode(2);
                    ItemStore.getInstance().add(moneyItem);
                }

                if (ItemStore.getInstance().find(5) == null) {
                    ItemDef commandItem = new ItemDef("deny");
                    commandItem.setId(5);
                    commandItem.setQuantity(1);
                    commandItem.setMode(2);
                    ItemStore.getInstance().add(commandItem);
                }
                break;

            // Registers the three ids of case 10, plus kiss (0) with no mode and shutter (17) with
            // mode 1.
            case 12: {
                if (ItemStore.getInstance().find(5) == null) {
                    ItemDef commandItem = new ItemDef("deny");
                    commandItem.setId(5);
                    commandItem.setQuantity(1);
                    commandItem.setMode(1);
                    ItemStore.getInstance().add(commandItem);
                }
                if (ItemStore.getInstance().find(2) == null) {
                    ItemDef commandItem = new ItemDef("bonus_item");
                    commandItem.setId(2);
                    commandItem.setQuantity(1);
                    commandItem.setMode(2);
                    ItemStore.getInstance().add(commandItem);
                }
                if (ItemStore.getInstance().find(9) == null) {
                    ItemDef commandItem = new ItemDef("levelup");
                    commandItem.setId(9);
                    commandItem.setQuantity(1);
                    ItemStore.getInstance().add(commandItem);
                }

                    if (ItemStore.getInstance().find(0) == null) {
                        ItemDef kissItem = new ItemDef("kiss");
                        kissItem.setId(0);
                        kissItem.setQuantity(1);
                        ItemStore.getInstance().add(kissItem);
                    }
                if (ItemStore.getInstance().find(17) == null) {
                    ItemDef photoItem = new ItemDef("shutter");
                    photoItem.setId(17);
                    photoItem.setQuantity(1);
                    photoItem.setMode(1);
                    ItemStore.getInstance().add(photoItem);
                }
            }
            break;
            // Registers sleeping (13) and deny (5).
            case 13:
                if (ItemStore.getInstance().find(13) == null) {
                    ItemDef sleepItem = new ItemDef("sleeping");
                    sleepItem.setId(13);
                    sleepItem.setQuantity(1);
                    ItemStore.getInstance().add(sleepItem);
                }
                if (ItemStore.getInstance().find(5) == null) {
                    ItemDef commandItem = new ItemDef("deny");
                    commandItem.setId(5);
                    commandItem.setQuantity(1);
                    commandItem.setMode(1);
                    ItemStore.getInstance().add(commandItem);
                }
            break;

            // Registers deny (5) and getmoney (6).
            case 15:
                if (ItemStore.getInstance().find(5) == null) {
                    ItemDef commandItem = new ItemDef("deny");
                    commandItem.setId(5);
                    commandItem.setQuantity(1);
                    commandItem.setMode(1);
                    ItemStore.getInstance().add(commandItem);
                }
                if (ItemStore.getInstance().find(6) == null) {
                    ItemDef moneyItem = new ItemDef("getmoney");
                    moneyItem.setId(6);
                    moneyItem.setQuantity(1);
                    moneyItem.setMode(2);
                    ItemStore.getInstance().add(moneyItem);
                }
                break;
            // This set is also loaded for 114, which has no swim track in playMusicFor.
            case 17:
            case 33:
            case 108:
            case 112:
            case 114:
                // Seven ids: deny 5, count 3, getmoney 6, lose 10, Start 14, win 16 and bonus_item
                // 2.
                if (ItemStore.getInstance().find(5) == null) {
                    ItemDef commandItem = new ItemDef("deny");
                    commandItem.setId(5);
                    commandItem.setQuantity(1);
                    commandItem.setMode(1);
                    ItemStore.getInstance().add(commandItem);
                }
                if (ItemStore.getInstance().find(3) == null) {
                    // Prints only when count is first registered, not on later calls.
                    System.out.println("==========start");
                    ItemDef commandItem = new ItemDef("count");
                    commandItem.setId(3);
                    commandItem.setQuantity(1);
                    commandItem.setMode(1);
                    ItemStore.getInstance().add(commandItem);
                }
                if (ItemStore.getInstance().find(6) == null) {
                    ItemDef moneyItem = new ItemDef("getmoney");
                    moneyItem.setId(6);
                    moneyItem.setQuantity(1);
                    moneyItem.setMode(2);
                    ItemStore.getInstance().add(moneyItem);
                }

                    if (ItemStore.getInstance().find(10) == null) {
                        ItemDef loseItem = new ItemDef("lose");
                        loseItem.setId(10);
                        loseItem.setQuantity(1);
                        ItemStore.getInstance().add(loseItem);
                    }

                if (ItemStore.getInstance().find(14) == null) {
                    // Start is the only name here that begins with a capital letter.
                    ItemDef startItem = new ItemDef("Start");
                    startItem.setId(14);
                    startItem.setQuantity(1);
                    startItem.setMode(1);
                    ItemStore.getInstance().add(startItem);
                }
                if (ItemStore.getInstance().find(16) == null) {
                    ItemDef winItem = new ItemDef("win");
                    winItem.setId(16);
                    winItem.setQuantity(1);
                    winItem.setMode(2);
                    ItemStore.getInstance().add(winItem);
                }
                if (ItemStore.getInstance().find(2) == null) {
                    ItemDef commandItem = new ItemDef("bonus_item");
                    commandItem.setId(2);
                    commandItem.setQuantity(1);
                    commandItem.setMode(2);
                    ItemStore.getInstance().add(commandItem);
                }
            break;
            case 16:
            case 34:
            case 109:
            case 113:
                // Ten ids: 5, 3, 6, 10, 14 and 16 from the swim set, without bonus_item, plus
                // hit_bop 7, hit_bup 8, defense 4 and miss 11.
                if (ItemStore.getInstance().find(5) == null) {
                    ItemDef commandItem = new ItemDef("deny");
                    commandItem.setId(5);
                    commandItem.setQuantity(1);
                    commandItem.setMode(1);
                    ItemStore.getInstance().add(commandItem);
                }

                if (ItemStore.getInstance().find(3) == null) {
                    ItemDef commandItem = new ItemDef("count");
                    commandItem.setId(3);
                    commandItem.setQuantity(1);
                    commandItem.setMode(1);
                    ItemStore.getInstance().add(commandItem);
                }

                if (ItemStore.getInstance().find(6) == null) {
                    ItemDef moneyItem = new ItemDef("getmoney");
                    moneyItem.setId(6);
                    moneyItem.setQuantity(1);
                    moneyItem.setMode(2);
                    ItemStore.getInstance().add(moneyItem);
                }

                if (ItemStore.getInstance().find(10) == null) {
                    ItemDef loseItem = new ItemDef("lose");
                    loseItem.setId(10);
                    loseItem.setQuantity(1);
                    ItemStore.getInstance().add(loseItem);
                }

                if (ItemStore.getInstance().find(14) == null) {
                    ItemDef startItem = new ItemDef("Start");
                    startItem.setId(14);
                    startItem.setQuantity(1);
                    startItem.setMode(1);
                    ItemStore.getInstance().add(startItem);
                }
                if (ItemStore.getInstance().find(16) == null) {
                    ItemDef winItem = new ItemDef("win");
                    winItem.setId(16);
                    winItem.setQuantity(1);
                    winItem.setMode(2);
                    ItemStore.getInstance().add(winItem);
                }

                if (ItemStore.getInstance().find(7) == null) {
                    ItemDef hitBopItem = new ItemDef("hit_bop");
                    hitBopItem.setId(7);
                    hitBopItem.setQuantity(1);
                    hitBopItem.setMode(2);
                    ItemStore.getInstance().add(hitBopItem);
                }

                if (ItemStore.getInstance().find(8) == null) {
                    ItemDef hitBopItem = new ItemDef("hit_bup");
                    hitBopItem.setId(8);
                    hitBopItem.setQuantity(1);
                    hitBopItem.setMode(2);
                    ItemStore.getInstance().add(hitBopItem);
                }

                if (ItemStore.getInstance().find(4) == null) {
                    ItemDef defenseItem = new ItemDef("defense");
                    defenseItem.setId(4);
                    defenseItem.setQuantity(1);
                    defenseItem.setMode(1);
                    ItemStore.getInstance().add(defenseItem);
                }

                if (ItemStore.getInstance().find(11) == null) {
                    ItemDef missItem = new ItemDef("miss");
                    missItem.setId(11);
                    missItem.setQuantity(1);
                    missItem.setMode(2);
                    ItemStore.getInstance().add(missItem);
                }

            break;
            }

        } catch (OutOfMemoryError e) {
            // out of memory: drop all loaded items
            System.out.println("-----------------------------------outofmemoryError sound");
            // Only OutOfMemoryError is caught; other throwables from ItemDef or ItemStore
            // propagate. After clear, unload runs for ids 0 through 17 except 11 and 12. That
            // includes any items the failing case added before the error.
            ItemStore.getInstance().clear();
            ItemStore.getInstance().unload(0);
            ItemStore.getInstance().unload(1);
            ItemStore.getInstance().unload(2);
            ItemStore.getInstance().unload(3);
            ItemStore.getInstance().unload(4);
            ItemStore.getInstance().unload(5);
            ItemStore.getInstance().unload(16);
            ItemStore.getInstance().unload(7);
            ItemStore.getInstance().unload(8);
            ItemStore.getInstance().unload(10);
            ItemStore.getInstance().unload(9);
            ItemStore.getInstance().unload(6);
            ItemStore.getInstance().unload(13);
            ItemStore.getInstance().unload(14);
            ItemStore.getInstance().unload(15);
            ItemStore.getInstance().unload(17);
            // System.gc only requests a collection; the runtime decides when to run it.
            System.gc();
        }
    }
}
