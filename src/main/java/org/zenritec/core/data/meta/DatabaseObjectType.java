/*
 * Enumerates kinds of database objects as DataObjectType values. The id of each is its constant
 * name, such as table, and its name is the label passed to the constructor.
 */
package org.zenritec.core.data.meta;

public enum DatabaseObjectType
    implements DataObjectType
{
    table("表"),
    column("列"),
    foreignKey("外键"),
    constraint("约束"),
    key("键"),
    dataType("数据类型"),
    index("索引"),
    view("视图"),
    function("函数");

    private String name;

    DatabaseObjectType(String name)
    {
        this.name = name;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getId()
    {
        return name();
    }
}
