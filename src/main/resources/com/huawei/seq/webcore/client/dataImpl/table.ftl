<html>
<head><meta charset="UTF-8"><title>${title!}</title></head>
<body>
<h3>${title!}</h3>
<table border="1">
<#if data?? && (data?size > 0)>
<tr><#list data[0]?keys?sort as key><th>${key}</th></#list></tr>
<#list data as row>
<tr><#list data[0]?keys?sort as key><td>${row[key]!}</td></#list></tr>
</#list>
</#if>
</table>
</body>
</html>
