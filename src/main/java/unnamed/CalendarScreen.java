/*
 * Shows a paged grid of days 1 to 100, thirty per page, over a background image. Days with an
 * event, read from record 15 or taken from the Scenario defaults, are marked, and the selected
 * day's event name is wrapped below the grid. The constructor builds the grid and loads the
 * events, then derives the selected day and page from MapScreen.levelIndex. Keys, taps and
 * commands then move selectedDay and pageIndex, and each change of day goes through showDetail so
 * detailLines stays in step. Command 103 stores the chosen day back as levelIndex in record 9 and
 * navigates away; command 9 closes the dialog.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class CalendarScreen extends MessageBox implements CommandListener {
    /**
     * Days per page; four pages of 30 cover the 100 days that buildDayGrid and the key arithmetic
     * allow.
     */
    public final int pageSize = 30;
    public Image background;
    public Image focus;
    
    /**
     * Column where a page's first row starts; buildDayGrid leaves it at the column where the
     * previous page stopped, so each page continues the column sequence.
     */
    private int startColumn = 1;
    private int dayCounter;
    /**
     * Day numbers indexed [page][row][column]; cells left at 0 are empty and are skipped by
     * painting and hit testing.
     */
    private int[][][] dayNumbers;
    public int pageCount = 4;
    public int pageIndex = 0;
    public int leftArrowX;
    public int rightArrowX;
    public int arrowY;
    public int rowCount = 5;
    public int columnCount = 7;
    private Rect gridArea;
    private Rect listArea;
    private String[] weekdayLabels = 
        {"T2", "T3", "T4", "T5","T6", "T7", "CN"};
    public int cellWidth;
    public int rowHeight;
    /**
     * Selected day; handleKey keeps it between 1 and 100.
     */
    private int selectedDay = 1;
    /**
     * Wrapped event name for the selected day, or null when that day has no event.
     */
    private String[] detailLines;
    
    /**
     * Parallel to eventIds: eventNames[i] is the name of the event on day eventIds[i].
     */
    public String[] eventNames;
    public int[] eventIds;
    
    private Command2 closeCommand;
    
    TextStyle normalFont;
    TextStyle highlightFont;
    TextStyle headerFont;
    
    public CalendarScreen()
    {
        super(1);
        
        background = ImageLoader.loadImage("/graphics/map/bgcalendar");
        focus = ImageLoader.loadImage("/graphics/map/focus");
        
        closeCommand = new Command2(9, 
            MapScreen.cancelIconSmall, MapScreen.cancelIcon);          
        
        pageCount = 4;  
        rowCount = 5;
        columnCount = 7;
        
        // Allocated before buildDayGrid fills it; cells it never writes keep Java's default 0.
        dayNumbers = new int[pageCount][rowCount][columnCount];
        
        // The box takes the background image's size and is centred on the screen.
        this.width = background.getWidth();
        this.height = background.getHeight();
        this.x = (Config.screenWidth - width) / 2;
        this.y = (Config.screenHeight - height) / 2;
        
        gridArea = new Rect(x + 16, y + 24, 182, 133);
        startColumn = 1;
        pageIndex = 0;
        
        buildDayGrid();   
        
        normalFont = new TextStyle();
        highlightFont = new TextStyle(0xff0000);
        headerFont = new TextStyle(0x62c7fd);
        
        // With the 182-pixel grid, each of the 7 columns is 182 / 7 = 26 pixels wide.
        cellWidth = gridArea.width / columnCount;
        rowHeight = normalFont.getHeight() + 3;
       
        loadEvents();
        
        // listArea starts rowHeight * (rowCount + 1) below the grid top, so rowHeight must be set
        // first.
        listArea = new Rect(
            gridArea.x, 
            gridArea.y + rowHeight * (rowCount + 1), 
            gridArea.width,
            50);
        
        // levelIndex is zero-based, since onCommand stores selectedDay - 1. Index 45 gives day
        // 46, on page (46 - 1) / 30 = 1.
        selectedDay = MapScreen.levelIndex + 1;
        
        pageIndex = (selectedDay - 1) / pageSize;
        
        setLeftCommand(closeCommand);
        setRightCommand(null);
        setCommandListener(this);
        
        // The right arrow is inset by focus.getHeight() because the image is drawn turned a
        // quarter turn, which swaps its width and height.
        leftArrowX = x;
        arrowY = y + height / 2;
        rightArrowX = x + width - focus.getHeight();
        
        // Needs eventIds from loadEvents and listArea from above, so it runs last.
        showDetail(selectedDay);
    }
    
    /**
     * Record 15 holds a 4-byte count, then for each event a 4-byte day, a 4-byte name length and
     * that many encoded name bytes; saveEvents writes the same layout. A count of 0 gives empty
     * arrays, so no day is marked.
     */
    public void loadEvents() 
    {     
        if (RecordStore2.hasRecord(GameData.mainStore, 15))
        {
            // Lấy dữ liệu
            byte[] data = RecordStore2.readRecord(GameData.mainStore, 15);

            int offset = 0;
            
            // Đọc số sự kiện
            int count = ByteUtil.readInt(data, offset);
            offset += 4;

            eventIds = new int[count];
            eventNames = new String[count];
           

            for (int i = 0; i < count; i++) {
                    // Đọc day
                    eventIds[i] = ByteUtil.readInt(data, offset);
                    offset += 4;

                    // Đọc độ dài name
                    int len = ByteUtil.readInt(data, offset);
                    offset += 4;

                    // Đọc name
                    byte[] chunk = new byte[len];
                    System.arraycopy(data, offset, chunk, 0, len);
                    offset += len;

                    eventNames[i] = GameData2.decodeString(chunk);
            }
        }
        
        else
        {
            // Without the record, the fields refer to the Scenario arrays themselves, so changes
            // made through them reach those arrays.
            eventIds = Scenario.examTimes;
            eventNames = Scenario.examNames;
        }
    }
    
    /**
     * The whole encoded list must fit in the 999-byte buffer; only the first offset bytes are
     * written to record 15 before the store is committed.
     */
    public void saveEvents() 
    {
            byte[] data = new byte[999];
            int offset = 0;

            // 1. Lưu số sự kiện
            System.arraycopy(ByteUtil.toBytes(this.eventIds.length), 0, data, offset, 4);
            offset += 4;

            // 2. Mỗi sự kiện: day + length + name
            for (int i = 0; i < eventIds.length; i++) {
                // day
                System.arraycopy(ByteUtil.toBytes(this.eventIds[i]), 
                                 0, data, offset, 4);
                offset += 4;

                // name
                byte[] encoded = GameData2.encodeString(eventNames[i]);
                int length = encoded.length;
                System.arraycopy(ByteUtil.toBytes(length), 0, data, offset, 4); 
                    // độ dài chuỗi
                offset += 4;
                System.arraycopy(encoded, 0, data, offset, length);     
                    // dữ liệu chuỗi
                offset += length;
            }

            // Ghi vào record
            RecordStore2.writeRecord(GameData.mainStore, 15, data, 0, offset);
            

            RecordStore2.commit(GameData.mainStore);
    }
    
    /**
     * paintBox draws detailLines only while the selected day is on the page being shown.
     */
    public void showDetail(int day)
    {
        int eventIndex = indexOfEvent(day);
        if (eventIndex > -1)
            detailLines = TextRenderer.wrap(
                eventNames[eventIndex], listArea.width, normalFont);
        else
            detailLines = null;
    }
    
    /**
     * Page 0 starts in column 1 and holds 1 to 6 in row 0, ending with 28 to 30 in row 4 and
     * stopping at column 3. Page 1 starts 31 in column 3 and stops at column 5 after 60. Page 2
     * starts 61 in column 5 and fills row 4 through 90, so startColumn stays 0 and page 3 starts
     * in column 0.
     */
    public void buildDayGrid()
    {
        for (int p = 0; p < pageCount; p++)
        {
            dayCounter = 1;
            
            for (int r = 0; r < rowCount; r++)
            {
                // Only a page's first row inherits startColumn; every other row starts at column
                // 0.
                if (r != 0)
                    startColumn = 0;
                
                for (int c = startColumn; c < columnCount; c++)
                {
                    // (c + columnCount) % columnCount equals c here, since c is below columnCount,
                    // and becomes the next page's start. The break leaves only this row, so the
                    // page's later rows break at their first column.
                    if (dayCounter > pageSize)
                    {
                        startColumn = (c + columnCount) % columnCount;
                        break;
                    }
                    
                    // Caps the grid at 100: on page 3 the counter reaches 11, and 11 + 90 = 101,
                    // so filling stops after day 100.
                    if (dayCounter + p * pageSize > 100)
                    {
                        startColumn = (c + columnCount) % columnCount;
                        break;
                    }
                    
                    dayNumbers[p][r][c] = dayCounter + p * pageSize;
                    dayCounter++;
                }
            }
        }
    }
    
    /**
     * Steps of 1 and 7 wrap modulo 101, giving 0 to 100, and 0 is then replaced. Examples: 100 + 1
     * gives 0, fixed to 1; 1 - 1 gives 0, fixed to 100; 98 + 7 gives 4; 3 - 7 gives 97. When
     * letter keys are on, the mapped character is handled with the same arithmetic after the key
     * code.
     */
    public void handleKey(int keyCode)
    {
        switch(keyCode)
        {
            case 96:
                selectedDay = (selectedDay + 1 + 101) % 101;
                if (selectedDay == 0)
                    selectedDay = 1;
                break;
                
            case 97:
                selectedDay = (selectedDay - 1 + 101) % 101;
                if (selectedDay == 0)
                    selectedDay = 100;
                break;
                
            case 98:
                // A step of 7 can land on 0, as 94 + 7 = 101 does; the check after the page
                // calculation turns it into 1.
                selectedDay = (selectedDay + 7 + 101) % 101;
                break;
                
            case 99:    
                selectedDay = (selectedDay - 7 + 101) % 101;
                break;
        }
        
        // Phím chữ (a, d, s, w) cũng điều khiển lựa chọn
        if (Config.useLetterKeys)
        {
            switch(KeyMapper.map(keyCode))
            {
                case 'a':
                    selectedDay = (selectedDay - 1 + 101) % 101;
                    if (selectedDay == 0)
                        selectedDay = 100;
                    break;
                    
                case 'd':
                    selectedDay = (selectedDay + 1 + 101) % 101;
                    if (selectedDay == 0)
                        selectedDay = 1;
                    break;
                    
                case 's':
                    selectedDay = (selectedDay + 7 + 101) % 101;
                    break;
                    
                case 'w':
                    selectedDay = (selectedDay - 7 + 101) % 101;
                    break;
            }
        }
        
        // Runs before the 0 fix but still gives page 0, because Java integer division makes (0 -
        // 1) / 30 = 0. Day 100 gives (100 - 1) / 30 = 3.
        pageIndex = (selectedDay - 1) / pageSize;
        
        if (selectedDay == 0)
            selectedDay = 1;
        
        if (pageIndex >= pageCount - 1)
            pageIndex = pageCount - 1;
        
        showDetail(selectedDay);
    }
    
    /**
     * Arrow hit rectangles swap focus width and height because paintBox draws the image turned 90
     * and 270 degrees.
     */
    public void onPointerPressed(int x, int y)
    {        
        // Kiểm tra nút chuyển trang trái
        Rect r = new Rect(leftArrowX, arrowY,
            focus.getHeight(), focus.getWidth());
        if (r.contains(x, y))
        {
            // Wraps around: from page 0, (-1 + 4) % 4 = 3 and day 3 * 30 + 1 = 91 is selected; the
            // right arrow takes page 3 to page 0 and day 1.
            pageIndex--;
            pageIndex = (pageIndex + pageCount) % pageCount;
            selectedDay = pageIndex * pageSize + 1;
            showDetail(selectedDay);
        }
        
        // Kiểm tra nút chuyển trang phải
        r = new Rect(rightArrowX, arrowY,
            focus.getHeight(), focus.getWidth());
        if (r.contains(x, y))
        {
            pageIndex++;
            pageIndex = (pageIndex + pageCount) % pageCount;
            selectedDay = pageIndex * pageSize + 1;
            showDetail(selectedDay);
        }
        
        // Kiểm tra ngày
        for (int i = 0; i < rowCount; i++)
        {
            for (int j = 0; j < columnCount; j++)
            {
                // Runs after any arrow change, so the cells tested are those of the page just
                // switched to.
                int day = dayNumbers[pageIndex][i][j];
                
                String dayString = "" + day;
                if (day < 10)
                    dayString = "0" + day;
                
                // Same rectangle paintBox fills behind the selected day: the two-digit text width
                // plus one pixel, starting 20 pixels below the grid top.
                r = new Rect(gridArea.x + 5 + j * cellWidth - 1,
                             gridArea.y + 20 + i * rowHeight, 
                             normalFont.stringWidth(dayString) + 1,
                             normalFont.getHeight());
                if (day != 0 && r.contains(x, y))
                {
                    selectedDay = day;
                    showDetail(selectedDay);
                    // Exits only the column loop; the row loop keeps going.
                    break;
                }
            }
        }
    }
    
    /**
     * Returns true when day lies in the last column of its page. It also sets pageIndex to that
     * page, which changes the page paintBox shows. Day 6, in row 0 column 6 of page 0, gives true.
     */
    public boolean isSunday(int day)
    {
        pageIndex = (day - 1) / pageSize;
        
        for (int i = 0; i < rowCount; i++)
        {
            for (int j = 0; j < columnCount; j++)
            {
                if (dayNumbers[pageIndex][i][j] == day &&
                    j == columnCount - 1)
                    return true;
            }
        }
        
        return false;
    }
    
    /**
     * Same search for column columnCount - 4 = 3, with the same effect on pageIndex; day 3 is in
     * column 3 of page 0, so it gives true.
     */
    public boolean isThursday(int day)
    {
        pageIndex = (day - 1) / pageSize;
        
        for (int i = 0; i < rowCount; i++)
        {
            for (int j = 0; j < columnCount; j++)
            {
                if (dayNumbers[pageIndex][i][j] == day &&
                    j == columnCount - 4)
                    return true;
            }
        }
        
        return false;
    }
    
    /**
     * Each item that is drawn twice, one pixel apart, appears bolder than the rest.
     */
    public void paintBox(Graphics g)
    {
        // Vẽ nền các thành phần
        
        ClipUtil.fillRect(g, 0xffffff, 0, 0, Config.screenWidth, Config.screenHeight);
        g.drawImage(background, x, y, Graphics.TOP | Graphics.LEFT);
        g.drawRegion(focus, 0, 0, focus.getWidth(), focus.getHeight(),
            Sprite.TRANS_ROT90, leftArrowX, arrowY, 
            Graphics.TOP | Graphics.LEFT);
        g.drawRegion(focus, 0, 0, focus.getWidth(), focus.getHeight(),
            Sprite.TRANS_ROT270, rightArrowX, arrowY, 
            Graphics.TOP | Graphics.LEFT);
        
        // Vẽ các tiêu để các ngày trong tuần
        for (int i = 0; i < columnCount; i++)
        {
            // The last column's header uses highlightFont; the others use normalFont.
            if (i == columnCount - 1)
            {
                TextRenderer.drawText(g, highlightFont, weekdayLabels[i], 
                    gridArea.x + 5 + i * cellWidth,
                    gridArea.y + 3, 
                    gridArea.width, gridArea.height, 0);
                TextRenderer.drawText(g, highlightFont, weekdayLabels[i], 
                    gridArea.x + 5 + i * cellWidth + 1, 
                    gridArea.y + 3, 
                    gridArea.width, gridArea.height, 0);
            } else {
                 TextRenderer.drawText(g, normalFont, weekdayLabels[i], 
                    gridArea.x + 5 + i * cellWidth, 
                    gridArea.y + 3, 
                    gridArea.width, gridArea.height, 0);
                TextRenderer.drawText(g, normalFont, weekdayLabels[i], 
                    gridArea.x + 5 + i * cellWidth + 1, 
                    gridArea.y + 3, 
                    gridArea.width, gridArea.height, 0);
            }
        }
        
        g.setColor(0xff0000);
        
        // Vẽ các ngày trong lưới
        for (int i = 0; i < rowCount; i++)
        {
            for (int j = 0; j < columnCount; j++)
            {
                int d = dayNumbers[pageIndex][i][j];
                String day = "" + d;
                
                // Days below 10 get a leading zero, so each cell's text is two characters,
                // matching the hit rectangles in onPointerPressed.
                if (d < 10)
                    day = "0" + d;
                
                if (d != 0)
                {
                    // The event name is drawn into listArea only here, so it is not shown while
                    // the selected day is off the current page.
                    if (d == selectedDay)
                    {
                        // Vẽ nền ngày được chọn
                        g.setColor(0xB5FF);
                        g.fillRect(
                            gridArea.x + 5 + j * cellWidth - 1, 
                            gridArea.y + 20 + i * rowHeight, 
                            normalFont.stringWidth(day) + 1, 
                            normalFont.getHeight());
                        
                        if (detailLines != null)
                            TextRenderer.drawLines(g, highlightFont,
                                detailLines, 0, detailLines.length, listArea.x + 3, 
                                listArea.y + 5, 
                                listArea.width - 6, 
                                listArea.height - 1,
                                1);
                    }

                    // Last-column days are drawn once in highlightFont; other days with an event
                    // are drawn twice in highlightFont, and the rest once in normalFont.
                    if (j == columnCount - 1)
                    {
                        TextRenderer.drawText(g, highlightFont, day, 
                            gridArea.x + 5 + j * cellWidth, 
                             gridArea.y + 20 + i * rowHeight, 
                             gridArea.width, gridArea.height, 
                             0);
                    } else {
                        if (indexOfEvent(d) > -1) {
                            TextRenderer.drawText(g, highlightFont, day, 
                                gridArea.x + 5 + j * cellWidth, 
                                gridArea.y + 20 + i * rowHeight, 
                                gridArea.width, gridArea.height, 
                                0);
                            TextRenderer.drawText(g, highlightFont, day, 
                                gridArea.x + 5 + j * cellWidth + 1, 
                                gridArea.y + 20 + i * rowHeight, 
                                gridArea.width, gridArea.height, 
                                0);
                        } else {
                             TextRenderer.drawText(g, normalFont, day, 
                                gridArea.x + 5 + j * cellWidth, 
                                gridArea.y + 20 + i * rowHeight, 
                                gridArea.width, gridArea.height, 
                                0);
                        }
                    }
                }
            }
        }
    }
    
    protected void relayout() {
        super.relayout();
    }
    
    /**
     * Linear search returning the first index whose id equals day, or -1; eventIds must already be
     * set by loadEvents.
     */
    public int indexOfEvent(int day)
    {
        for (int i = 0; i < eventIds.length; i++)
        {
            if (day == eventIds[i])
                return i;
        }
        
        return -1;
    }
    
    /**
     * Ids 1 and 7 move one page and clamp at 0 and 3 without wrapping, unlike the arrows in
     * onPointerPressed, and leave selectedDay unchanged. Id 9 is closeCommand's id.
     */
    public void onCommand(int cmd, int id)
    {
        switch (id) 
        {
            case 1:
                pageIndex--;
                
                if (pageIndex <= 0)
                    pageIndex = 0;
               
                
                break;
                
            case 7:
                pageIndex++;
                
                if (pageIndex >= pageCount - 1)
                    pageIndex = pageCount - 1; 
              
                break;
                
            case 9:
                ScreenManager.getInstance().closeDialog();
                break;
                
            // Stores the zero-based selectedDay - 1 in MapScreen.levelIndex and as 4 bytes in
            // record 9, which the constructor turns back into the same day. It then commits,
            // closes this dialog and navigates to screen 6.
            case 103:
                GameData2.initProgress(selectedDay);
                
                MapScreen.levelIndex = selectedDay - 1;               
                RecordStore2.writeRecord(GameData.mainStore, 9, 
                    ByteUtil.toBytes(MapScreen.levelIndex), 0, 4);
                RecordStore2.commit(GameData.mainStore);
                
                ScreenManager.getInstance().closeDialog();
                ScreenManager.getInstance().navigate(getScreenId(), 6);
                break;
        }
    }
}
