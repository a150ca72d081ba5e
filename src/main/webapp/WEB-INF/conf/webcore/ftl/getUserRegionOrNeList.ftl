<#setting number_format="0"><#list serverData as row><region><regionandneid>${row.regionandneid}</regionandneid><regionname>${(row.regionname!)?xml}</regionname></region></#list>
