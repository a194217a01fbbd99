-- WebLanguage.db, built by sqlite3 during the build and copied from the assets at the first start.
CREATE TABLE LG_sysF (
 pk1No INTEGER PRIMARY KEY AUTOINCREMENT,
 userID char(16) NOT NULL default '',
 UserPwd char(50) NOT NULL default '',
 s1Language TEXT NOT NULL default 'eng',
 s2Language TEXT NOT NULL default 'cht',
 s1speed char(1) NOT NULL default '1',
 s2speed char(1) NOT NULL default '1',
 s1times INT NOT NULL default 1,
 s2times INT NOT NULL default 1,
 sParaTimes INT NOT NULL default 10,
 ttsEngine TEXT NOT NULL default '',
 Position TEXT NOT NULL default '0',
 Position2 TEXT NOT NULL default '0',
 VoiceLng TEXT NOT NULL default '',
 ChtOrChs TEXT NOT NULL default '',
 LocalLanguage TEXT NOT NULL default '',
 LastVer REAL NOT NULL default 1,
 NewVer REAL NOT NULL default 1,
 showIMG INT NOT NULL default 0,
 editIMG INT NOT NULL default 0,
 lgvisible TEXT NOT NULL default '',
 lgvisible2 TEXT NOT NULL default '',
 chtjpn TEXT NOT NULL default '0',
 chteng TEXT NOT NULL default '0',
 engjpn TEXT NOT NULL default '0',
 chtkr TEXT NOT NULL default '0',
 chtfr TEXT NOT NULL default '0',
 chtsp TEXT NOT NULL default '0',
 chtge TEXT NOT NULL default '0',
 chtrus TEXT NOT NULL default '0',
 chtita TEXT NOT NULL default '0',
 soundonoff TEXT NOT NULL default '0',
 ShowType TEXT NOT NULL default '1',
 ShowChineseType TEXT NOT NULL default '1',
 PosNDG INT NOT NULL default 50
);
CREATE TABLE LG_EngMroDlg (
 DlgDiff INT NOT NULL,
 DlgNo INT NOT NULL,
 LgType TEXT NOT NULL,
 LgTypeChs TEXT NOT NULL,
 WCounts INT NOT NULL,
 DlgSubNoM INT NOT NULL,
 Eng TEXT NOT NULL,
 Cht TEXT NOT NULL,
 Chs TEXT NOT NULL
);
CREATE TABLE LG_EngMroDlgSub (
 DlgSubNoS INTEGER PRIMARY KEY,
 TOPIC TEXT NOT NULL default '',
 TOPICChs TEXT NOT NULL default ''
);
-- One row per line; DlgSubNoM = DlgDiff * 100 + DlgNo. Only a dialogue's first line has its topic.
INSERT INTO LG_EngMroDlg VALUES (1,1,'問候','问候',1,101,'Hello, my name is Tom.','你好，我叫湯姆。','你好，我叫汤姆。');
INSERT INTO LG_EngMroDlgSub VALUES (101,'初次見面','初次见面');
INSERT INTO LG_EngMroDlg VALUES (1,2,'問候','问候',1,102,'Hi Tom, I''m Mary. Nice to meet you.','嗨湯姆，我是瑪麗。很高興認識你。','嗨汤姆，我是玛丽。很高兴认识你。');
INSERT INTO LG_EngMroDlgSub VALUES (102,'','');
INSERT INTO LG_EngMroDlg VALUES (1,3,'問候','问候',1,103,'Nice to meet you too.','我也很高興認識你。','我也很高兴认识你。');
INSERT INTO LG_EngMroDlgSub VALUES (103,'','');
INSERT INTO LG_EngMroDlg VALUES (1,4,'問候','问候',1,104,'Where are you from?','你從哪裡來？','你从哪里来？');
INSERT INTO LG_EngMroDlgSub VALUES (104,'','');
INSERT INTO LG_EngMroDlg VALUES (2,1,'問候','问候',2,201,'Long time no see!','好久不見！','好久不见！');
INSERT INTO LG_EngMroDlgSub VALUES (201,'好久不見','好久不见');
INSERT INTO LG_EngMroDlg VALUES (2,2,'問候','问候',2,202,'Yes, it has been two years.','是啊，已經兩年了。','是啊，已经两年了。');
INSERT INTO LG_EngMroDlgSub VALUES (202,'','');
INSERT INTO LG_EngMroDlg VALUES (2,3,'問候','问候',2,203,'How have you been?','你過得好嗎？','你过得好吗？');
INSERT INTO LG_EngMroDlgSub VALUES (203,'','');
INSERT INTO LG_EngMroDlg VALUES (2,4,'問候','问候',2,204,'Pretty good, thanks. And you?','還不錯，謝謝。你呢？','还不错，谢谢。你呢？');
INSERT INTO LG_EngMroDlgSub VALUES (204,'','');
INSERT INTO LG_EngMroDlg VALUES (2,5,'問候','问候',2,205,'I''m fine, thank you.','我很好，謝謝你。','我很好，谢谢你。');
INSERT INTO LG_EngMroDlgSub VALUES (205,'','');
INSERT INTO LG_EngMroDlg VALUES (3,1,'問候','问候',3,301,'Good morning, Mr. Lee.','早安，李先生。','早安，李先生。');
INSERT INTO LG_EngMroDlgSub VALUES (301,'早安','早安');
INSERT INTO LG_EngMroDlg VALUES (3,2,'問候','问候',3,302,'Good morning. Did you sleep well?','早安。你睡得好嗎？','早安。你睡得好吗？');
INSERT INTO LG_EngMroDlgSub VALUES (302,'','');
INSERT INTO LG_EngMroDlg VALUES (3,3,'問候','问候',3,303,'Yes, very well, thanks.','是的，很好，謝謝。','是的，很好，谢谢。');
INSERT INTO LG_EngMroDlgSub VALUES (303,'','');
INSERT INTO LG_EngMroDlg VALUES (4,1,'天氣','天气',1,401,'What''s the weather like today?','今天天氣怎麼樣？','今天天气怎么样？');
INSERT INTO LG_EngMroDlgSub VALUES (401,'今天天氣','今天天气');
INSERT INTO LG_EngMroDlg VALUES (4,2,'天氣','天气',1,402,'It''s sunny and warm.','晴朗又溫暖。','晴朗又温暖。');
INSERT INTO LG_EngMroDlgSub VALUES (402,'','');
INSERT INTO LG_EngMroDlg VALUES (4,3,'天氣','天气',1,403,'Great, let''s go to the park.','太好了，我們去公園吧。','太好了，我们去公园吧。');
INSERT INTO LG_EngMroDlgSub VALUES (403,'','');
INSERT INTO LG_EngMroDlg VALUES (4,4,'天氣','天气',1,404,'Good idea.','好主意。','好主意。');
INSERT INTO LG_EngMroDlgSub VALUES (404,'','');
INSERT INTO LG_EngMroDlg VALUES (5,1,'天氣','天气',2,501,'It''s raining outside.','外面下雨了。','外面下雨了。');
INSERT INTO LG_EngMroDlgSub VALUES (501,'下雨了','下雨了');
INSERT INTO LG_EngMroDlg VALUES (5,2,'天氣','天气',2,502,'Did you bring an umbrella?','你有帶傘嗎？','你有带伞吗？');
INSERT INTO LG_EngMroDlgSub VALUES (502,'','');
INSERT INTO LG_EngMroDlg VALUES (5,3,'天氣','天气',2,503,'No, I forgot it at home.','沒有，我忘在家裡了。','没有，我忘在家里了。');
INSERT INTO LG_EngMroDlgSub VALUES (503,'','');
INSERT INTO LG_EngMroDlg VALUES (5,4,'天氣','天气',2,504,'You can use mine.','你可以用我的。','你可以用我的。');
INSERT INTO LG_EngMroDlgSub VALUES (504,'','');
INSERT INTO LG_EngMroDlg VALUES (5,5,'天氣','天气',2,505,'Thank you so much.','非常謝謝你。','非常谢谢你。');
INSERT INTO LG_EngMroDlgSub VALUES (505,'','');
INSERT INTO LG_EngMroDlg VALUES (5,6,'天氣','天气',2,506,'You''re welcome.','不客氣。','不客气。');
INSERT INTO LG_EngMroDlgSub VALUES (506,'','');
INSERT INTO LG_EngMroDlg VALUES (6,1,'購物','购物',1,601,'Can I help you?','需要幫忙嗎？','需要帮忙吗？');
INSERT INTO LG_EngMroDlgSub VALUES (601,'買衣服','买衣服');
INSERT INTO LG_EngMroDlg VALUES (6,2,'購物','购物',1,602,'I''m looking for a shirt.','我在找一件襯衫。','我在找一件衬衫。');
INSERT INTO LG_EngMroDlgSub VALUES (602,'','');
INSERT INTO LG_EngMroDlg VALUES (6,3,'購物','购物',1,603,'What size do you wear?','你穿幾號？','你穿几号？');
INSERT INTO LG_EngMroDlgSub VALUES (603,'','');
INSERT INTO LG_EngMroDlg VALUES (6,4,'購物','购物',1,604,'Medium, please.','請給我中號。','请给我中号。');
INSERT INTO LG_EngMroDlgSub VALUES (604,'','');
INSERT INTO LG_EngMroDlg VALUES (7,1,'購物','购物',2,701,'How much is this?','這個多少錢？','这个多少钱？');
INSERT INTO LG_EngMroDlgSub VALUES (701,'付款','付款');
INSERT INTO LG_EngMroDlg VALUES (7,2,'購物','购物',2,702,'It''s twenty dollars.','二十元。','二十元。');
INSERT INTO LG_EngMroDlgSub VALUES (702,'','');
INSERT INTO LG_EngMroDlg VALUES (7,3,'購物','购物',2,703,'I''ll take it. Can I pay by card?','我要買。可以刷卡嗎？','我要买。可以刷卡吗？');
INSERT INTO LG_EngMroDlgSub VALUES (703,'','');
