-- Local city and school data read by db.CityDao and db.SchoolDao; zxup.db is built from this file.
-- area: provinces have parent_code '0', cities point at their province, districts at their city.
-- The part-time job list's region filter sends a city by its code here: 北京市 '10000', 上海市 '456'.
CREATE TABLE area (code TEXT PRIMARY KEY, name TEXT NOT NULL, pinyin TEXT NOT NULL, parent_code TEXT NOT NULL);
CREATE TABLE school (id INTEGER PRIMARY KEY, name TEXT NOT NULL, pinyin TEXT NOT NULL, province_code TEXT NOT NULL);

INSERT INTO area VALUES ('110000', '北京', 'BEIJING', '0');
INSERT INTO area VALUES ('310000', '上海', 'SHANGHAI', '0');
INSERT INTO area VALUES ('420000', '湖北', 'HUBEI', '0');
INSERT INTO area VALUES ('440000', '广东', 'GUANGDONG', '0');

INSERT INTO area VALUES ('10000', '北京市', 'BEIJINGSHI', '110000');
INSERT INTO area VALUES ('456', '上海市', 'SHANGHAISHI', '310000');
INSERT INTO area VALUES ('420100', '武汉市', 'WUHANSHI', '420000');
INSERT INTO area VALUES ('440100', '广州市', 'GUANGZHOUSHI', '440000');
INSERT INTO area VALUES ('440300', '深圳市', 'SHENZHENSHI', '440000');

INSERT INTO area VALUES ('110101', '东城区', 'DONGCHENGQU', '10000');
INSERT INTO area VALUES ('110108', '海淀区', 'HAIDIANQU', '10000');
INSERT INTO area VALUES ('310101', '黄浦区', 'HUANGPUQU', '456');
INSERT INTO area VALUES ('310115', '浦东新区', 'PUDONGXINQU', '456');
INSERT INTO area VALUES ('420106', '武昌区', 'WUCHANGQU', '420100');
INSERT INTO area VALUES ('420111', '洪山区', 'HONGSHANQU', '420100');
INSERT INTO area VALUES ('440104', '越秀区', 'YUEXIUQU', '440100');
INSERT INTO area VALUES ('440106', '天河区', 'TIANHEQU', '440100');
INSERT INTO area VALUES ('440304', '福田区', 'FUTIANQU', '440300');
INSERT INTO area VALUES ('440305', '南山区', 'NANSHANQU', '440300');

INSERT INTO school VALUES (1, '北京大学', 'BEIJINGDAXUE', '110000');
INSERT INTO school VALUES (2, '清华大学', 'QINGHUADAXUE', '110000');
INSERT INTO school VALUES (3, '中国人民大学', 'ZHONGGUORENMINDAXUE', '110000');
INSERT INTO school VALUES (4, '复旦大学', 'FUDANDAXUE', '310000');
INSERT INTO school VALUES (5, '上海交通大学', 'SHANGHAIJIAOTONGDAXUE', '310000');
INSERT INTO school VALUES (6, '武汉大学', 'WUHANDAXUE', '420000');
INSERT INTO school VALUES (7, '华中科技大学', 'HUAZHONGKEJIDAXUE', '420000');
INSERT INTO school VALUES (8, '中山大学', 'ZHONGSHANDAXUE', '440000');
INSERT INTO school VALUES (9, '华南理工大学', 'HUANANLIGONGDAXUE', '440000');
INSERT INTO school VALUES (10, '深圳大学', 'SHENZHENDAXUE', '440000');
