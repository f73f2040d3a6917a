/*
 * Shared names for the query plugins: entity and form ids, control keys, custom parameter names,
 * page cache keys, separators and icon classes. The analyzer form implements this interface so it
 * can use them unqualified. Control keys must match the controls on the forms. A cache key must
 * stay the same for the code that writes it and the code that reads it.
 */
package bos.superquery.plugin.analyzer;

public interface SuperQueryConst {

    // 数据库实体
    String BOS_FLYDB_OBJLIST = "bos_entityobject";

    // Schema实体
    String BOS_FLYDB_SCHEMA = "bos_flydb_schema";

    // Database实体
    String BOS_FLYDB_DATABASE = "bos_flydb_database";

    // 数据库授权实体
    String BOS_SUPERQUERY_AUTH = "bos_superquery_auth";

    // Schema页面
    String CONTROL_SCHEMA_TAB = "bos_superquery_schema_tab";

    // 物理表页面
    String CONTROL_TABLE_TAB = "bos_superquery_table_tab";

    // SQL编辑页面
    String CONTROL_QUERY_TAB = "bos_superquery_tab";

    // 错误窗口
    String RESULT_ERROR_AREA = "bos_superquery_res_error";

    // 表格显示
    String RESULT_GRID = "bos_superquery_res_grid";

    // 树形插件
    String MAIN_TREE_VIEW_AP = "treeviewap";
    String MAIN_TREE_SEARCH_AP = "searchap";

    String MAIN_TREE_PAIXU_AP = "paixuap";

    String MAIN_TREE_FENZU_AP = "fenzuap";


    // 多页签插件
    String CONTROL_WINDOW = "windowtabap";

    // Database下拉框
    String DATABASE_LIST = "databaselist";

    // 工具栏
    String TOOL_BAR_AP = "toolbarap";

    // 新增窗口工具栏按钮
    String BUTTON_NEW_WINDOW = "button_new_window";

    // 左侧树形面板Schema下拉列表
    String SCHEMA_LIST = "schemalist";

    // SQL区域
    String SQL_AREA = "sqlarea";

    // 数据表格
    String ENTRYENTITY = "entryentity";

    // 结果列表工具栏
    String RESULT_TOOL_BAR_AP = "resulttoolbarap";

    // 导出
    String OPERATE_EXPORT = "export";

    String PARAM_DATABASE = "database";

    String PARAM_SQL = "sql";

    String SCHEMA_TYPE = "cosmic";

    /**
     * Tab number used in the caption of the first editor tab, which is opened together with the
     * form.
     */
    String ALL = "1";

    /**
     * State a database must have to appear in the dropdown.
     */
    String STATUS_A = "A";

    // 树节点分割符
    String SEPARATOR = "#huylla#";

    String SEARCH_SEPARATOR = "#S#";

    /**
     * Serves both as the page cache key for the open-tab list and as the map key naming a page in
     * closeWindow and sendDynamicFormAction actions.
     */
    String PAGE_ID = "pageId";

    /**
     * Joins page ids in the cached PAGE_ID string; getAllCachedPageIds passes it to String.split,
     * which reads it as a regular expression.
     */
    String SPLIT_FLAG = ";";

    /**
     * Marks the end of the database number in a dropdown value such as NUMBER(name).
     */
    String SPLIT_FLAG_ = "(";

    String PAGE_SPLIT_CHAR= "##";

    // 总查询次数
    String totalTabNum = "totalTabNum";

    String ROOT_NODE_KEY = "root_node_key";

    String ORIGINAL_ROOT_NODE_KEY = "originalRootNode";

    // 查询结果树
    String CURRENT_SEARCH_RESULT = "currentSearchResult:";

    String DISPLAY_TYPE = "displayType";

    // Database下拉框选中值
    String DATABASE_SELECTED = "database_selected";

    String DATABASE_SELECTED_CAPTION = "database_selected_caption";

    String DATABASE_SELECTED_SIZE = "database_selected_size";

    String TREE_SELECTED_SCHEMA_NUMBER= "tree_selected_schema_number";

    String INDEX = "index";

    String RESUlT_ID = "resultId";

    String RESUlT_IDS = "resultIds";

    String SHOW_PAGE_ID = "showPageId";

    String BOS_SUPERQUERY_PLUGIN = "bos-superquery-plugin";

    String TABLE_ICON = "kdfont kdfont-biaodan2";
    String SCHEMA_ICON = "kdfont kdfont-wenjianjia";
    String PAGE_FRESH_ICON = "kdfont kdfont-shuaxin";
}
