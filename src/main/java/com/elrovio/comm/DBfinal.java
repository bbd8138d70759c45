/*
 * Holds CREATE TABLE statements as string constants; nothing here runs SQL, and callers pass the
 * strings to execSQL. DBHelper.onCreate executes SQL_COMM_USED and SQL_LOCAL_STORE from here, and
 * several other constants repeat, word for word, statements that onCreate builds inline, so a
 * column change made in one place does not reach the other. None of the statements use IF NOT
 * EXISTS, so running one against a file that already has that table throws. Every column is typed
 * VARCHAR or TEXT, so values such as coordinates or quantities are stored as text and compare
 * lexically, e.g. "10" sorts before "9", unless the query casts them.
 */
package com.elrovio.comm;

public class DBfinal {
	
	
	/**
	 * Defines T_Custom_info with seven VARCHAR columns and no key, so several rows with the same
	 * F_CUSTOM_CODE are accepted; DBHelper.onCreate does not create this table.
	 */
	public static final String SQL_Custom_info="CREATE TABLE \"T_Custom_info\" (\"F_CONTACT_PERSON\" VARCHAR," +
			"\"F_CUSTOM_CODE\" VARCHAR," +
			"\"F_CUSTOM_NAME\" VARCHAR, " +
			"\"F_CO_ADDRESS\" VARCHAR," +
			"\"F_CONTACT_TEL\" VARCHAR, " +
			"\"F_LON\" VARCHAR, " +
			"\"F_LAT\" VARCHAR)";
	
	
	//t_image_errinfo  错误相片信息表
		public static final String SQL_IMAGE_ERRINFO= "CREATE TABLE \"T_IMAGE_ERRINFO\" (\"F_Id\" TEXT PRIMARY KEY  UNIQUE  NOT NULL, "
				+ "\"F_PATH\" VARCHAR,"
				+ " \"F_ImageName\" VARCHAR,"
				+ " \"F_ImageType\" VARCHAR,"
				+ " \"F_CustomCode\" VARCHAR,"
				+ " \"F_DateTime\" VARCHAR,"
				+ "\"F_user\" VARCHAR,"
				+ "\"F_REMARK\" TEXT,"
				+"\"F_LAT\" VARCHAR,"
				+"\"F_LON\" VARCHAR)"; 
				
	
	
	//商店表
	public static final String SQL_CUSTOM="CREATE TABLE \"T_SCM_CUSTOM\" ("
			+"\"F_CUSTOM_CODE\" VARCHAR ,"
			+"\"F_CUSTOM_NAME\" VARCHAR,"
			+"\"F_CO_ADDRESS\" VARCHAR,"
			+"\"F_CONTACT_PERSON\" VARCHAR,"
			+"\"F_CONTACT_TEL\" VARCHAR,"
			+"\"F_ISVIP\" VARCHAR,"
			+"\"F_LAT\" VARCHAR,"
			+"\"F_LON\" VARCHAR,"
			+"\"F_ISVISIT\" VARCHAR,"
			+"\"type\" VARCHAR,"
			+"\"F_ATTENDED\" VARCHAR,"
			+"\"F_AREA_NAME\" VARCHAR,"
			+"\"F_ORDER_COUNT\" VARCHAR)";
			
	//商品表
	public static final String SQL_COMMS="CREATE TABLE \"T_SCM_PRODUCT\" ("
			+"\"F_COMM_CODE\" VARCHAR ,"
			+"\"F_BAR_CODE\" VARCHAR,"
			+"\"F_COMM_CATEGORY_CODE\" VARCHAR,"
			+"\"F_COMM_NAME\" VARCHAR)";
	
	/**
	 * Identical to the T_Device_info statement built inline in DBHelper.onCreate; its fourteen
	 * columns carry no key or NOT NULL, so a row may be inserted with only some of them set, and
	 * the rest read back as null.
	 */
	public static final String SQL_Device_info="CREATE TABLE \"T_Device_info\" (\"ID\" VARCHAR," +
					"\"IMEI\" VARCHAR," +
					"\"UID\" VARCHAR, " +
					"\"DATETIME\" VARCHAR, " +
					"\"LON\" VARCHAR, " +
					"\"LAT\" VARCHAR, " +
					"\"cid\" VARCHAR, " +
					"\"lac\" VARCHAR, " +
					"\"sysid\" VARCHAR, " +
					"\"PhoneType\" VARCHAR, " +
					"\"SPEED\" VARCHAR, " +
					"\"mcc\" VARCHAR, " +
					"\"mnc\" VARCHAR, " +
					"\"neiborstring\" VARCHAR)";
	
	/**
	 * Same text as onCreate's T_lOCATION_info statement; SQLite matches identifiers
	 * case-insensitively, so a query naming T_LOCATION_INFO reaches this table, and a second table
	 * whose name differs only in case could not be created.
	 */
	public static final String SQL_LOCATION_info="CREATE TABLE \"T_lOCATION_info\" (\"ID\" VARCHAR," +
			"\"IMEI\" VARCHAR," +
			"\"UID\" VARCHAR, " +
			"\"DATETIME\" VARCHAR, " +
			"\"LON\" VARCHAR, " +
			"\"LAT\" VARCHAR, " +
			"\"FLAG\" VARCHAR)";
	
	/**
	 * Matches onCreate's T_METHOD_ACTION_LOG statement; F_DATE is VARCHAR, so date range queries
	 * order correctly only when every value uses one fixed-width, year-first format.
	 */
	public static final String SQL_METHOD_ACTION_LOG="CREATE TABLE \"T_METHOD_ACTION_LOG\" (\"F_UID\" VARCHAR," +
			"\"F_METHOD\" VARCHAR," +
			"\"F_EXCEPTION\" VARCHAR," +
			"\"F_DATE\" VARCHAR)";
	
//系统消息表
	public static final String SQL_SYS_MESSAGE="CREATE TABLE \"tb_push_data\"("
		+"\"created_date\" VARCHAR,"
		+"\"data_id\" VARCHAR,"
		+"\"message\" text,"
		+"\"senderID\" VARCHAR,"
		+"\"senderNAME\" VARCHAR,"
		+"\"status\" VARCHAR,"
		+"\"title\" VARCHAR)";
	
	
	//枚举变量
	public static final String SQL_ENUM="CREATE TABLE \"T_ENUM\" (\"F_KEY_CODE\" VARCHAR," +
		"\"F_KEY_VALUE\" VARCHAR," +
		"\"F_KEY_TYPE\" VARCHAR)";
	//#SQL-品类类型
	public static final String SQL_SCM_CATEGORY="CREATE TABLE \"T_SCM_CATEGORY\" (\"F_COMM_CATEGORY_CODE\" VARCHAR," +
				"\"F_COMM_CATEGORY\" VARCHAR," +
				"\"F_PARENT_CODE\" VARCHAR )";
		//#SQL-区域类型
	public static final String SQL_SCM_AREA="CREATE TABLE \"T_SCM_AREA\" (\"F_AREA_CODE\" VARCHAR," +
				"\"F_AREA_NAME\" VARCHAR," +
				"\"F_PARENT_CODE\" VARCHAR )";
		
		//订货
	public static final String SQL_LOCAL_ORDER="CREATE TABLE \"T_LOCAL_ORDER\" (\"F_CUSTOM_CODE\" VARCHAR," +
				"\"F_COMM_CODE\" VARCHAR," +
				"\"F_COMM_NAME\" VARCHAR, " +
				"\"F_NUM1\" VARCHAR," +
				"\"F_NUM2\" VARCHAR," +
				"\"F_DATE\" VARCHAR)";
		
		//换货
	public static final String SQL_EXCHAGNE_COMMS="CREATE TABLE \"T_EXCHAGNE_COMMS\" (\"F_CUSTOM_CODE\" VARCHAR," +
				"\"F_COMM_CODE\" VARCHAR," +
				"\"F_COMM_NAME\" VARCHAR, " +
				"\"F_NUM1\" VARCHAR," +
				"\"F_NUM2\" VARCHAR," +
				"\"F_REASON\" VARCHAR," +
				"\"F_REASON_ID\" VARCHAR," +
				"\"F_TYPE\" VARCHAR)";
		
		/*退货*/
	public static final String SQL_BACK_COMMS="CREATE TABLE \"T_BACK_COMMS\" (\"F_CUSTOM_CODE\" VARCHAR," +
				"\"F_COMM_CODE\" VARCHAR," +
				"\"F_COMM_NAME\" VARCHAR, " +
				"\"F_NUM1\" VARCHAR," +
				"\"F_NUM2\" VARCHAR," +
				"\"F_REASON\" VARCHAR," +
				"\"F_REASON_ID\" VARCHAR)";
	
	/*本地仓库*/
	public static final String SQL_LOCAL_STORE="CREATE TABLE \"T_LOCAL_STORE\" (\"F_CUSTOM_CODE\" VARCHAR," +
				"\"F_COMM_CODE\" VARCHAR," +
				"\"F_COMM_NAME\" VARCHAR, " +
				"\"F_NUM1\" VARCHAR," +
				"\"F_NUM2\" VARCHAR," +
				"\"F_DATE\" VARCHAR)";
	
	//SQL-常用商品-
	public static final String SQL_COMM_USED="CREATE TABLE \"T_COMM_USED\" (\"F_COMM_CODE\" TEXT )";
	
	
	//t_image_type  相片类型表
		public static final String SQL_IMAGE_TYPE="CREATE TABLE \"T_IMAGE_TYPE\" " +
											"(\"F_KEY_CODE\" TEXT , " +
											"\"F_KEY_VALUE\" VARCHAR)";
		
    //SQL-消息分组表
	public static final String SQL_IM_MESSAGE_GROUP="CREATE TABLE \"T_SYS_IM_MESSAGE_GROUP\" (\"F_ID\" VARCHAR ,"+  
																	"\"F_GROUP_ID\" VARCHAR,"+
																	"\"F_GROUP_NAME\" VARCHAR," +
																	"\"F_MEMBER_NO\" VARCHAR," +
																	"\"F_MEMBER_NAME\" VARCHAR," +
																	"\"F_CREATE_TIME\" VARCHAR," +
																	"\"F_GRP_TYPE\" VARCHAR," +
																	"\"F_GRP_MANAGER\" VARCHAR)";
    //SQL-消息主表
	public static final String SQL_IM_MESSAGE_MAIN="CREATE TABLE \"T_SYS_IM_MESSAGE_MAIN\" (\"F_ID\" VARCHAR ,"+  
				"\"F_GROUP_ID\" VARCHAR,"+
				"\"F_LAST_TIME\" VARCHAR," +
				"\"F_MSG_ID\" VARCHAR)";
		
	//SQL-消息详细表
	public static final String SQL_IM_MESSAGE_DETIAL="CREATE TABLE \"T_SYS_IM_MESSAGE_DETIAL\" (\"F_ID\" VARCHAR ,"+  
					"\"F_SESSION_ID\" VARCHAR,"+
					"\"F_SENDER\" VARCHAR," +
					"\"F_SENDER_NAME\" VARCHAR," +
					"\"F_MSG_CONTENT\" VARCHAR," +
					"\"F_ISFILE\" VARCHAR," +
					"\"F_PATH\" VARCHAR," +
					"\"F_MSG_TYPE\" VARCHAR," +
					"\"F_TYPE_ID\" VARCHAR," +
					"\"F_CREATE_TIME\" VARCHAR)";
	
	
	
}
