-- Seed of the SQL Server stand-in (stubs/): the head office tables the app reads and writes,
-- with one active user (ravi / ravi123, ConPer id 101, PDA id PDA101) and a small set of masters.

CREATE TABLE usermast(ConPer_Id INT, User_Name VARCHAR(50), Password VARCHAR(50), User_Type VARCHAR(20),
  Label VARCHAR(20), Rank INT, PDA_Id VARCHAR(50), DSRAllowDays INT, DisplayName VARCHAR(50), ActiveYN CHAR(1));
INSERT INTO usermast VALUES (101, 'ravi', 'ravi123', 'Salesman', 'L1', 1, 'PDA101', 3, 'Ravi Kumar', 'Y');
INSERT INTO usermast VALUES (102, 'mohan', 'mohan123', 'Salesman', 'L1', 1, 'PDA102', 3, 'Mohan Lal', 'N');

CREATE TABLE state(Id INT, Description VARCHAR(50));
INSERT INTO state VALUES (1, 'Maharashtra');
CREATE TABLE city(Id INT, Description VARCHAR(50), state_id INT);
INSERT INTO city VALUES (1, 'Pune', 1), (2, 'Nashik', 1);
CREATE TABLE area(Id INT, Name VARCHAR(50), City_Id INT, Dist_Id INT);
INSERT INTO area VALUES (1, 'Pune East', 1, 1), (2, 'Nashik Road', 2, 2);
CREATE TABLE beat(Id INT, Name VARCHAR(50), Area_Id INT);
INSERT INTO beat VALUES (1, 'Kharadi', 1), (2, 'Viman Nagar', 1), (3, 'Deolali', 2), (4, 'Bytco', 2);
CREATE TABLE route(Id INT, Description VARCHAR(50), Beat_Id INT);
INSERT INTO route VALUES (1, 'Kharadi Main Road', 1), (2, 'Viman Nagar Market', 2), (3, 'Deolali Camp', 3), (4, 'Bytco Point', 4);
CREATE TABLE userarea(ConPer_Id INT, Area_Id INT);
INSERT INTO userarea VALUES (101, 1), (101, 2);

CREATE TABLE industry(Id INT, Name VARCHAR(50), Industry_Type VARCHAR(50));
INSERT INTO industry VALUES (1, 'Hardware', 'Retail'), (2, 'Paints', 'Retail'), (3, 'Builder', 'Project');
CREATE TABLE partytype(Id INT, Name VARCHAR(50));
INSERT INTO partytype VALUES (1, 'Retailer'), (2, 'Dealer'), (3, 'End User');
CREATE TABLE productgroup(Id INT, Name VARCHAR(50));
INSERT INTO productgroup VALUES (1, 'Adhesives'), (2, 'Sealants');
CREATE TABLE productsubgroup(Id INT, Name VARCHAR(50), ProductGroup_Id INT);
INSERT INTO productsubgroup VALUES (1, 'Tile Adhesive', 1), (2, 'Wood Adhesive', 1), (3, 'Silicone', 2);
CREATE TABLE product(Id INT, Description VARCHAR(100), ProductGroup_Id INT, ProductSubGroup_Id INT, Unit VARCHAR(10),
  Category VARCHAR(20), Segment VARCHAR(20), carton_no INT, netrate DECIMAL(10,2), netrate1 DECIMAL(10,2));
INSERT INTO product VALUES
  (1, 'Tile Fix 20 KG', 1, 1, 'KG', 'A', 'Retail', 1, 450.00, 0.00),
  (2, 'Tile Fix 5 KG', 1, 1, 'KG', 'A', 'Retail', 4, 125.00, 0.00),
  (3, 'Wood Bond 1 KG', 1, 2, 'KG', 'A', 'Retail', 10, 210.00, 0.00),
  (4, 'Wood Bond 500 G', 1, 2, 'NOS', 'B', 'Retail', 20, 110.00, 0.00),
  (5, 'Silicone Clear 300 ML', 2, 3, 'NOS', 'A', 'Retail', 24, 180.00, 0.00),
  (6, 'Silicone White 300 ML', 2, 3, 'NOS', 'B', 'Retail', 24, 175.00, 0.00);
CREATE TABLE distributor(Id INT, Name VARCHAR(50));
INSERT INTO distributor VALUES (1, 'Shree Distributors'), (2, 'Nashik Traders');
CREATE TABLE failedvisitremark(Id INT, Name VARCHAR(100));
INSERT INTO failedvisitremark VALUES (1, 'Shop closed'), (2, 'Owner not available'), (3, 'No requirement');
CREATE TABLE sman(ConPerId INT, User_Name VARCHAR(50), Rank VARCHAR(10), Reporting INT);
INSERT INTO sman VALUES (201, 'Anil Patil', 'L2', 0), (202, 'Sunil Joshi', 'L3', 201), (203, 'Meena Shah', 'BDP', 201);

CREATE TABLE party(id BIGINT, Prefix VARCHAR(1), Area_Id VARCHAR(10), Beat_Id VARCHAR(10), Route_Id VARCHAR(10),
  Party_Code VARCHAR(20), Name VARCHAR(100), Industry_Id VARCHAR(10), ConPer VARCHAR(50), Address_1 VARCHAR(100),
  Address_2 VARCHAR(100), Pin VARCHAR(10), Phone1 VARCHAR(20), Mobile1 VARCHAR(20), Fax VARCHAR(20), Email1 VARCHAR(50),
  SalesPerson_Id VARCHAR(10), LST_No VARCHAR(20), CST_No VARCHAR(20), VatTin_No VARCHAR(20), Usr_RecStatus VARCHAR(1),
  ctycode_p1 VARCHAR(10), Usr_AffectDate DATETIME, Created_Date DATETIME, Type_id VARCHAR(10), Potential VARCHAR(20),
  usr_id VARCHAR(10), Mobile2 VARCHAR(20), PartyRem VARCHAR(100), village VARCHAR(50), CreditLimit VARCHAR(20),
  CreditOrder VARCHAR(10), block VARCHAR(50));
INSERT INTO party VALUES
  (1, 'A', '1', '1', '1', 'A0010100001S0000001', 'Sai Hardware', '1', 'Sachin', 'Shop 4, Kharadi', 'Pune', '411014',
   '0202701', '9822000001', '', 'sai@example.com', '101', '', '', '', 'A', '1', '2026-01-05', '2026-01-05', '1', '50000',
   '101', '9822000001', '', 'Kharadi', '0', '0', 'Haveli'),
  (2, 'A', '1', '1', '1', 'A0010100001S0000002', 'Ganesh Paints', '2', 'Ganesh', 'Kharadi Bypass', 'Pune', '411014',
   '0202702', '9822000002', '', 'ganesh@example.com', '101', '', '', '', 'A', '1', '2026-01-05', '2026-01-05', '1', '30000',
   '101', '9822000002', '', 'Kharadi', '50000', '5', 'Haveli'),
  (3, 'A', '1', '2', '2', 'A0010100001S0000003', 'Viman Tiles', '1', 'Prakash', 'Viman Nagar Market', 'Pune', '411014',
   '0202703', '9822000003', '', 'viman@example.com', '101', '', '', '', 'A', '1', '2026-01-06', '2026-01-06', '2', '80000',
   '101', '9822000003', '', 'Viman Nagar', '0', '0', 'Haveli'),
  (4, 'A', '2', '3', '3', 'A0010100002S0000004', 'Deolali Builders', '3', 'Rahul', 'Camp Road', 'Nashik', '422401',
   '0253701', '9822000004', '', 'deolali@example.com', '101', '', '', '', 'A', '2', '2026-01-07', '2026-01-07', '3', '200000',
   '101', '9822000004', '', 'Deolali', '0', '0', 'Nashik');

CREATE TABLE outstanding(V_Date DATE, BillNo VARCHAR(20), PartyCode VARCHAR(20), TotAmtDue DECIMAL(12,2),
  AmtNetDue DECIMAL(12,2), AmtExcess DECIMAL(12,2), Balance DECIMAL(12,2));
INSERT INTO outstanding VALUES
  ('2026-11-02', 'B1001', 'A0010100001S0000001', 12000.00, 12000.00, 0.00, 12000.00),
  ('2026-11-10', 'B1002', 'A0010100001S0000002', 8000.00, 5000.00, 0.00, 5000.00),
  ('2026-11-15', 'B1003', 'A0010100001S0000003', 4500.00, 4500.00, 0.00, 4500.00),
  ('2026-11-20', 'B1004', 'A0010100002S0000004', 30000.00, 25000.00, 0.00, 25000.00),
  ('2026-12-01', 'B1005', 'A0010100001S0000003', 3000.00, 2000.00, 500.00, 1500.00);
CREATE TABLE openbal(party_code VARCHAR(20), openBal DECIMAL(12,2));
INSERT INTO openbal VALUES ('A0010100001S0000001', 2500.50);
CREATE TABLE ledger(Docid VARCHAR(30), V_SNo INT, V_Type VARCHAR(10), v_Prefix VARCHAR(5), V_No INT, V_Date DATE,
  Site_Code VARCHAR(5), Party_Code VARCHAR(20), SubCode VARCHAR(20), AmtCr DECIMAL(12,2), AmtDr DECIMAL(12,2),
  Contrasub VARCHAR(20), Chq_No VARCHAR(20), Chq_Date DATE, Narration VARCHAR(100), Usr_id INT, Usr_Recstatus VARCHAR(1),
  distributor_id INT);
INSERT INTO ledger VALUES
  ('SB1001', 1, 'SB', 'A', 1001, '2026-11-02', 'S', 'A0010100001S0000001', 'S1', 0.00, 12000.00, 'SALES', '', NULL,
   'Bill B1001', 101, 'A', 1),
  ('RC2001', 1, 'RC', 'A', 2001, '2026-11-25', 'S', 'A0010100001S0000001', 'S1', 2000.00, 0.00, 'BANK', '445566', '2026-11-25',
   'Cheque received', 101, 'A', 1);

-- Tables the app writes (ExportData, ExportCollection, PurchaseOrderHistory, PostCollection).
CREATE TABLE visitl1(doc_id VARCHAR(20), v_no INT, v_date DATETIME, v_prefix VARCHAR(1), site_code VARCHAR(1),
  Remarks VARCHAR(200), state_code VARCHAR(10), city_code VARCHAR(10), area_code VARCHAR(10), beat_code VARCHAR(10),
  route_code VARCHAR(10), workwithL2 INT, workwithL3 INT, workwithBDP INT, ModeOfTransport VARCHAR(20),
  srep_code VARCHAR(10), VehicleUsed VARCHAR(20));
CREATE TABLE order_main(id INT, Prefix VARCHAR(1), Area_Id VARCHAR(10), Order_No VARCHAR(20), Party_Code VARCHAR(20),
  Visit_Date DATETIME, OrderAmount DECIMAL(14,2), OrderStatus VARCHAR(1), Created_Date DATETIME, Usr_RecStatus VARCHAR(1),
  Usr_AffectDate DATETIME, Beat_Id VARCHAR(10), Route_Id VARCHAR(10), DocID VARCHAR(20), V_NO INT, YearPrefix INT,
  ConPer_Id VARCHAR(10), visit_id VARCHAR(20));
CREATE TABLE order_sub(Order_No VARCHAR(20), Item_Id VARCHAR(10), Qty DECIMAL(12,2), FreeQty DECIMAL(12,2),
  Rate DECIMAL(12,2), ExecutionDate CHAR(19), OrderStatus VARCHAR(1), Usr_RecStatus VARCHAR(1), Usr_AffectDate DATETIME,
  DocID VARCHAR(20), V_no INT, sno INT, YearPrefix INT, Party_Code VARCHAR(20), ConPer_Id VARCHAR(10));
CREATE TABLE demo(Emp_Id VARCHAR(10), Visit_Id VARCHAR(20), Visit_Date DATETIME, Party_Code VARCHAR(20), Item_Id VARCHAR(10),
  Remarks VARCHAR(200), CreatedBy_Usr_Id VARCHAR(10), Created_Date DATETIME, Usr_Id VARCHAR(10), Usr_RecStatus VARCHAR(1),
  Usr_AffectDate DATETIME, Area_Id VARCHAR(10), Beat_Id VARCHAR(10), Route_Id VARCHAR(10), CompleteAppDetail VARCHAR(200),
  AvailablityShop VARCHAR(200), IsPartyConverted INT, Qty DECIMAL(12,2), NewAppArea VARCHAR(5), TechAdvantage VARCHAR(200),
  TechSuggestion VARCHAR(200));
CREATE TABLE SampleStock1(DocId VARCHAR(20), S_No BIGINT, V_Type VARCHAR(10), Emp_Id VARCHAR(10), V_Date DATETIME,
  Party_Code VARCHAR(20), Item_Id VARCHAR(10), Qty VARCHAR(20), IssueQty DECIMAL(12,2), CreatedBy_Usr_Id VARCHAR(10),
  Created_Date DATETIME, Usr_Id VARCHAR(10), Usr_RecStatus VARCHAR(1), Usr_AffectDate DATETIME);
CREATE TABLE FailedVisit(Emp_ID VARCHAR(10), Visit_Date DATETIME, Party_Code VARCHAR(20), Remarks VARCHAR(200),
  Created_Date DATETIME, Usr_Id VARCHAR(10), Usr_AffectDate DATETIME, area_id VARCHAR(10), NextVisit DATETIME);
CREATE TABLE porder_main(Docid VARCHAR(40), V_Type VARCHAR(10), V_Date DATETIME, Prefix VARCHAR(1), Distributor_Id VARCHAR(10),
  CreatedBy_Usr_Id VARCHAR(10), Created_Date DATETIME, Usr_Id VARCHAR(10), V_No INT);
CREATE TABLE porder_sub(Docid VARCHAR(40), Sno INT, V_Type VARCHAR(10), V_Date DATETIME, Distributor_Id VARCHAR(10),
  Item_Id VARCHAR(10), Qty DECIMAL(12,2), CreatedBy_Usr_Id VARCHAR(10), Created_Date DATETIME, Usr_Id VARCHAR(10));
CREATE TABLE collection(ConPer_Id VARCHAR(10), Distributor_id VARCHAR(10), Party_Code VARCHAR(20), Mode VARCHAR(10),
  Amount VARCHAR(20), PaymentDate VARCHAR(30), Cheque_DDNo VARCHAR(30), Cheque_DD_Date VARCHAR(30), Bank VARCHAR(50),
  Branch VARCHAR(50), Remarks VARCHAR(200), Created_Date VARCHAR(30), Area_Id VARCHAR(10), Beat_Id VARCHAR(10),
  Route_Id VARCHAR(10));
