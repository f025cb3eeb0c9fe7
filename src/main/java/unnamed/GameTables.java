/*
 * Holds the game's fixed text and number tables: Vietnamese labels, tips, story prompts, shop
 * entries with prices, and a few parallel numeric arrays. The item constants index prices,
 * quantities and shopItems together, and each storyLines group lines up row for row with a group
 * of eventTable. Every field is static and is set once when the class initializes, in textual
 * order, so shopItems can read prices and quantities declared above it. Only eventTable lacks
 * final, so its reference can be reassigned, while array elements everywhere can still be written.
 */
package unnamed;

public class GameTables extends GameBase {

    /**
     * Item indices 0 to 5 are positions shared by prices, quantities and shopItems, so those three
     * arrays must keep six entries in this same order.
     */
    public static final int ITEM_FLOWER = 0;
    public static final int ITEM_TEDDY = 1;
    public static final int ITEM_RING = 2;
    public static final int ITEM_RICE_CAKE = 3;
    public static final int ITEM_ENERGY_DRINK = 4;
    public static final int ITEM_ENEGY_PILL = 5;
    /**
     * Four prize names, so valid indices are 0 to 3.
     */
    public static final String[] prizeNames = new String[]{"Tim Valentine", "Tim Cột Nơ", "Tim Bông Hồng", "Tim Móc Khóa"};
    /**
     * Rows differ in length (two or three strings), each starting with a heading followed by one
     * or more entries, so any reader must loop to each row's own length rather than a fixed count.
     */
    public static final String[][] credits = new String[][]{{"TrueLove v1.0", "2012 Example Studio,"}, {"Thông tin và hỗ trợ", "http://support.example"}, {"Kịch Bản Và Âm Thanh", "Sam Carter"}, {"Lập Trình", "Lee Parker"}, {"Đồ Họa", "Chris Walden", "Pat Rowe"}, {"Kiểm Định", "Jo Hartley", "Robin Ellis"}};
    /**
     * Each label ends in a colon and space so a number can be appended directly after it.
     */
    public static final String ATTR_POWER = "Thể Lực: ",
            ATTR_INTELLIGENCE = "Trí Tuệ: ",
            ATTR_CHARM = "Cuốn Hút: ";
    /**
     * Order is power, intelligence, charm; code indexing this array by attribute must use that
     * same order.
     */
    public static final String[] attributeLabels = new String[]{ATTR_POWER,
        ATTR_INTELLIGENCE,
        ATTR_CHARM};
    /**
     * Four character type descriptions: the average type first, then the strength, charm and
     * intelligence types.
     */
    public static final String[] characterDescriptions = new String[]{
        "Mẫu người cơ bản, các chỉ số phát triển ở mức trung bình.", "Mẫu người sức khỏe, chỉ số sức mạnh tăng nhanh khi tập thể hình.", "Mẫu người lôi cuốn, chỉ số cuốn hút tăng nhanh khi tập bơi.", "Mẫu người thông minh, chỉ số trí tuệ tăng nhanh khi học tập"
    };
    /**
     * Three identical entries, one per attribute, so any index 0 to 2 yields the same text.
     */
    public static final String[] statItemDescriptions = new String[]{
        "Dùng điểm số tăng điểm sức mạnh, trí tuệ, cuốn hút cho nhân vật. ", "Dùng điểm số tăng điểm sức mạnh, trí tuệ, cuốn hút cho nhân vật. ", "Dùng điểm số tăng điểm sức mạnh, trí tuệ, cuốn hút cho nhân vật. "
    };
    /**
     * Prices by item index; for example ITEM_RING gives 5000 and ITEM_ENERGY_DRINK gives 3000.
     */
    public static final int[] prices = new int[]{300, 1000, 5000, 5000, 3000, 5000};
    /**
     * Units sold per purchase, parallel to prices; ITEM_ENEGY_PILL sells 3 for 5000.
     */
    public static final int[] quantities = new int[]{1, 1, 1, 2, 2, 3};
    /**
     * Built during class initialization from prices and quantities, which must stay declared above
     * this field: if moved below, they would still be null here and initialization would fail with
     * a NullPointerException. Each row is name, price line, description; for ITEM_TEDDY the price
     * line is "Giá:  " plus formatWithCommas(1000) plus "$/1 Con". Changing a price or quantity
     * alters this text only at startup.
     */
    public static final String[][] shopItems = {
        {"HOA ", "Giá: " + GameData2.formatWithCommas(prices[ITEM_FLOWER]) + "$/" + quantities[ITEM_FLOWER] + " Bông", "Dùng để tặng cho các  bạn nữ & tăng điểm tình cảm"},
        {"GẤU BÔNG", "Giá:  " + GameData2.formatWithCommas(prices[ITEM_TEDDY]) + "$/" + quantities[ITEM_TEDDY] + " Con", "Dùng để tặng cho các  bạn nữ & tăng điểm tình cảm "},
        {"NHẪN KIM CƯƠNG", "Giá:  " + GameData2.formatWithCommas(prices[ITEM_RING]) + "$/" + quantities[ITEM_RING] + " Chiếc", "Dùng để tặng cho các  bạn nữ & tăng điểm tình cảm"},
        {"BÁNH KẸP", "Giá:  " + GameData2.formatWithCommas(prices[ITEM_RICE_CAKE]) + "$/" + quantities[ITEM_RICE_CAKE] + " Cái", "Giúp phục hồi năng lượng trong sinh hoạt hàng ngày."},
        {"NƯỚC TĂNG LỰC", "Giá:  " + GameData2.formatWithCommas(prices[ITEM_ENERGY_DRINK]) + "$/" + quantities[ITEM_ENERGY_DRINK] + " Lon", "Giúp nhân vật tỉnh ngủ & khôi phục trạng thài bình thường."},
        {"THUỐC", "Giá:  " + GameData2.formatWithCommas(prices[ITEM_ENEGY_PILL]) + "$/" + quantities[ITEM_ENEGY_PILL] + " Viên", "Giúp nhân vật điều trị các loại bệnh cảm, say xe."}
    };
    /**
     * Five location names, valid indices 0 to 4.
     */
    public static final String[] locations = new String[]{"Trường Đại Học", "Chợ Bến Thành", "Nhà Thi Đấu", "Vincom", "Ký Túc Xá"};
    /**
     * Three rows of name, a cost label ending in a colon and space with no value after it, and a
     * description.
     */
    public static final String[][] activities = {{"Đấm Bốc", "Tiêu hao: ", "Bạn sẽ nhận được một khoản tiền thưởng tương ứng nếu đánh thắng đối phương."}, {"Bơi Lội", "Tiêu hao: ", "Bạn sẽ nhân được một số tiền thưởng nếu bạn bơi thắng đối phương."}, {"Ai là tỷ phú", "Tiêu hao: ", "Giúp nhân vật kiếm tiền của trang trải chi phí."}};
    /**
     * Index 0 is an empty string, so only indices 1 and 2 produce a message, strength and charm in
     * that order.
     */
    public static final String[] trainingMessages = new String[]{"",
        "Tập luyện hoàn thành, chỉ số sức mạnh tăng thêm: ",
        "Tập luyện hoàn thành, chỉ số hấp dẫn tăng thêm: ",};
    /**
     * Paired by index with levelBonuses, four entries each, in ascending order from 1 to 99; both
     * arrays must keep the same length.
     */
    public static final int[] levelThresholds = new int[]{1, 9, 60, 99};
    /**
     * Bonus matching the threshold at the same index, e.g. index 2 pairs 60 with 40.
     */
    public static final int[] levelBonuses = new int[]{5, 10, 40, 80};
    /**
     * The exam requirements 50, 100 and 150 live only in this text and are not read from any field
     * here, so changing a requirement elsewhere needs a matching text edit. Several entries end in
     * a newline while others do not.
     */
    public static final String[] examMessages = new String[]{
        //0
        "Có 3 kỳ thi trong học kỳ này. Nếu muốn vượt qua bạn phải chăm chỉ học tập để đạt chỉ số thông minh yêu cầu.\n",
        //1
        "Kỳ thi đầu tiên, chỉ số thông minh cần có là 50.",
        //2
        " Kỳ thi thứ 2, chỉ số thông minh cần có là 100",
        //3
        "Kỳ thi thứ 3, chỉ số thông minh cần có là 150\n",
        //4
        "Đây là những cột mốc tối thiểu  để vượt qua các kỳ thi. Nếu có chỉ số cao hơn bạn có thể sẽ nhận được học bổng.\n",
        //5
        "Mặt khác, nếu thi tốt bạn còn gây được ấn tượng với các bạn nữ. Hãy cố gắng nhé!",};
    /**
     * Three weight-training tips; the 80 percent energy target is stated only as text.
     */
    public static final String[] trainingTips = new String[]{
        "Tập tạ giúp bạn khỏe mạnh hơn.\nHãy bấm thanh trượt chính xác để đạt được điểm rèn luyện cao nhất.",
        "Bạn cần đạt 80% thanh năng lượng để hoàn thành thành công buổi luyện tập.",
        "Bấm 5 hoặc giữa để nâng tạ."
    };
    /**
     * Two swimming tips; the second holds a newline that splits its key instructions into two
     * lines.
     */
    public static final String[] swimmingTips = new String[]{
        "Bơi lội giúp bạn tăng điểm cuốn hút để chinh phục các cô gái được nhanh hơn.",
        "Bấm 5 hoặc phím giữa để bơi.\nBấm * để sữ dụng thuốc giúp tăng vận tốc bơi lên gấp đôi trong một khoảng thời gian."};
    /**
     * Three boxing tips; the middle one is joined from four lines with newlines so each control
     * prints on its own line.
     */
    public static final String boxingTipEasy = "Đấm bốc giúp bạn tăng sức mạnh để tham gia các cuộc thi giành giải thưởng",
            boxingTipMedium = "- Bấm 2 hoặc mũi tên lên để tấn công.\n"
            + "- Bấm 4 hoặc mũi tên trái để né trái.\n"
            + "- Bấm 6 hoặc mũi tên phải để né phải. \n"
            + "- Bấm 8 hoặc mũi tên xuống để đỡ.",
            boxingTipHard = "Bấm * để sữ dụng thuốc khôi phục máu.";
    /**
     * Indices 0, 1 and 2 map to the easy, medium and hard strings above, in that order.
     */
    public static final String[] boxingTips = new String[]{boxingTipEasy, boxingTipMedium, boxingTipHard};
    /**
     * Six quiz tips; the three help options are spread over entries 1 to 3, and the 15-question
     * count is text only.
     */
    public static final String[] quizTips = new String[]{
        "Tham gia chương trình ai là tỷ phú sẽ giúp bạn kiếm tiền để trang trải các chi phí sinh hoạt.",
        "Bạn có 3 quyền trợ giúp: \n  - Hỏi ý kiến khán giả. Khán giả sẽ gợi ý giúp bạn chọn phương án đúng. Nhấn * để sử dụng.",
        "  -50/50: Hệ thống sẽ tự động xóa 2 đáp án sai cho bạn. Nhấn # để sử dụng.",
        "  -Gọi điện thoại cho người thân. Bạn sẽ nhận được sự trợ giúp của Mỹ Dung. Nhấn 0 để sử dụng.",
        "Nếu bạn hoàn thành hết 15 câu hỏi thi bạn sẽ nhân được toàn bộ số tiền thưởng",
        "Nếu sai bất kỳ câu hỏi nào thi bạn kết thúc cuộc chơi và ra về với 1/2 số tiền thưởng."
    };
    /**
     * Three groups of 4, 4 and 3 strings; the first entry of each group introduces the lines after
     * it, and several lines carry their own trailing newline.
     */
    public static final String[][] statHelpTexts = new String[][]{
        {
            "Mỗi nhân vật có 3 chỉ số cơ bản:\n - Sức Khỏe. \n - Trí tuệ. \n - Cuốn Hút.\n",
            "Sức khỏe ảnh hưởng đến lực tốc độ bơi lội và sức đánh của nhân vật trong đấm bốc.\n",
            "Trí tuệ là điều kiện để tham gia bài thi học kỳ của nhân vật.\n",
            "Cuốn hút giúp bạn tăng nhiều điểm tình cảm hơn khi nói chuyện với các bạn nữ.\n"
        },
        {"Muốn gia tăng chỉ số nhân vật bạn có thể tham gia các hoạt động sau:\n",
            " - Tập Thể Dục: giúp tăng điểm sức khỏe, địa điểm: Trường Học.\n",
            " - Tập Bơi: giúp tăng điểm cuốn hút, địa điểm: Trường Học.\n",
            " - Học Bài: giúp tăng điểm trí tuệ, địa điểm: Trường học."},
        {"Bạn cần kiếm tiền để trang trãi các chi phí trong sinh hoạt. Có hai cách kiếm tiền: ",
            " - Tham gia thi đấu bơi lội và đấm bốc, thắng được đối thủ bạn sẽ nhận được tiền thưởng. Địa điểm: Tại nhà thi đấu.",
            " - Tham gia chương trình 'Ai là tỷ phú'.\nCố gắng vượt qua các mức câu hỏi để nhận được tiền thưởng. Địa điểm: Tại Vincom."}
    };
    /**
     * Groups hold 8, 13, 5 and 10 strings, matching the 8, 13, 5 and 10 rows in the four groups of
     * eventTable; adding, removing or reordering a line here needs the same change there or the
     * two will fall out of step.
     */
    public static final String[][] storyLines = new String[][]{
        {
            //0
            "Hôm nay là ngày đầu tiên khai giảng, bạn phải đến trường.",
            //1
            "Nhấn phím trái để vào được lớp học.",
            //2
            "Chọn Lớp Học để tham gia buổi học đâu tiên.", //3
            "Nói chuyện với Mỹ Dung để tìm hiểu thêm về Mỹ Dung", //4
            "Nhấn phím trái để vào luyện tập bơi lội.", //5
            "Vào Hồ Bơi để luyện tập bơi lội.",
            "Bạn đã hết năng lượng. Hãy về Ký Túc Xá nghỉ ngơi.",
            "Về Ký Túc Xá nghỉ ngơi."
        },
        {
            //0
            "Tiếp tục vào trường để tham gia các lớp tập luyện.",
            //1
            "Hôm nay bạn có tiết học, hãy vào lớp để học ngay.",
            //2
            "Chọn Lớp Học để tham gia học.", //3
            "Nhấn phím trái để vào Tập Thể Hình, Tập Thể Hình giúp bạn tăng chỉ số sức mạnh.",
            "Chọn Tập Thể Hình để vào luyện tập.",
            //5
            "Nhà Thi Đấu đang tổ chức cuộc thi bơi lội, hãy nhanh chống tham gia để kiếm tiền.",
            //6
            "Đang có cuộc thi tổ chức trong Nhà Thi Đấu, sắp hêt giờ đăng ký, bạn hãy nhanh lên nào.",
            //7
            "Tham gia thi đấu bơi lội để kiếm tiền.",
            "Hiện tại sức khỏe bạn còn yếu, bạn nên tham gia thi đấu với 'Trẻ Em'.",
            "Sắp đến sinh nhật của cô ban thân Mỹ Dung, vào chợ Bếnh Thành để mua quà cho cô ấy ^_^.",
            "Mỹ Dung rất thích hoa, hãy mua hoa tặng cho cô ấy.",
            "Năng lượng của bạn đã hết, về Ký Túc Xá nghỉ ngơi thôi.",
            "Năng lượng của bạn đã hết, về Ký Túc Xá nghỉ ngơi thôi."
        },
        {
            //0
            "Vào trường để học tập và gặp gỡ bạn bè.",
            //1
            "Mỹ Dung có thông tin về chuơng trình 'Ai là tỷ phú' giúp bạn kiếm nhiều tiền.",
            //2
            "Hôm nay chương trình 'Ai là tỷ phú' được tổ chức, nhanh chóng vào thành phố để tham gia.",
            //3
            "Chương trình 'Ai là tỷ phú' tổ chức tại tòa nhà VinCom", "Thế là hết một ngày, về Ký Túc Xá nghỉ ngơi thôi.@_@"
        },
        {
            //0
            "Trường học là nơi bạn có thể tìm hiểu cô gái mà bạn thích.",
            //1
            "Tham gia lớp luyện tập Đấm Bốc, để đến Nhà Thi Đấu tham giá thi đấu kiếm tiền.",
            //2
            "Chọn Đấm Bốc để vào luyện tập.",
            //3
            "Vào làm quen với hotgirl Phương Trinh.",
            //4
            "Nói chuyện với Kim Hông, Kim Hông cũng là một cô gái rất dễ thương.",
            //5
            "Đang có cuộc thi đấu Đấm Bốc tổ chứ ở Nhà Thi Đấu, đừng bỏ lỡ cơ hội.",
            //6
            "Thi đấu Đấm Bốc tổ chức ở Nhà Thi Đấu",
            //7
            "Vào thi đấu Đấm Bốc.",
            //8
            "Bạn đang yếu, nên thi đấu với võ sĩ hạng C thôi.",
            //9
            "Về Ký Túc Xá nghỉ ngơi."
        }};
    // one row of three values per storyLines entry, grouped the same way
    public static int[][][] eventTable = new int[][][]{
        {
            {0, 0, 6},
            {4, -1, 2},
            {0, 3, 2},
            {0, 0, 2},
            {4, -1, 2},
            {0, 0, 2},
            {1, -1, 2},
            {0, 4, 6},
        },
        {
            {0, 0, 6},
            {4, -1, 2},
            {0, 3, 2},
            {4, -1, 2},
            {0, 2, 2},
            {1, -1, 2},
            {0, 2, 6},
            {0, 1, 14},
            {0, 0, 19},
            {0, 1, 6},
            {5, 0, 6},
            {1, -1, 6},
            {0, 4, 6},
        },
        {
            {0, 0, 6},
            {0, 0, 2},
            {1, -1, 2},
            {0, 3, 6},
            {0, 4, 6},
        },
        {
            {0, 0, 6},
            {4, -1, 2},
            {0, 1, 2},
            {0, 2, 2},
            {0, 1, 2},
            {1, -1, 2},
            {0, 2, 6},
            {0, 0, 14},
            {0, 0, 1},
            {0, 4, 6},
        }};
}
