package unnamed;

/**
 * Base of the static table class GameData3. The tables are all static, so it holds nothing.
 */
public class GameBase {
}
